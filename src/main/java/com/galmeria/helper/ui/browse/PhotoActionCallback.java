/*
 * Runs the action mode opened when photos are checked in AlbumPhotosFragment. It either saves the
 * checked photos under the album title or hands them to an album chooser dialog. Destroying the
 * mode clears the adapter's selection and nulls the fragment's actionMode, so the next checked box
 * starts a new mode.
 */
package com.galmeria.helper.ui.browse;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.galmeria.helper.R;
import com.galmeria.helper.ui.dialog.AlbumChooserDialog;
import com.galmeria.helper.ui.util.DialogUtils;
import com.galmeria.helper.util.AppUtils;

class PhotoActionCallback implements ActionMode.Callback {

    final AlbumPhotosFragment fragment;

    PhotoActionCallback(AlbumPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        boolean result;

        switch (menuItem.getItemId()) {
            case R.id.menuSave:
                // While any task in AppUtils.TASK_CLASSES runs, only a toast is shown. The mode
                // stays open with its selection kept.
                if (fragment.getApi().isRunning(AppUtils.TASK_CLASSES)) {
                    DialogUtils.showToast(fragment.getActivity(), R.string.error_wait);
                } else {
                    fragment.getApi().savePhotos(fragment.adapter.getCheckedPhotos(), fragment.albumTitle);
                    fragment.actionMode.finish();
                }
                result = true;
                break;
            case R.id.menuReplace:
                // The checked photos are read before finish(), because finishing runs
                // onDestroyActionMode, which clears the selection.
                AlbumChooserDialog.newInstance(fragment.adapter.getCheckedPhotos()).show(fragment.getFragmentManager(), "album_photo_tag");
                fragment.actionMode.finish();
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        fragment.getSherlockActivity().getSupportMenuInflater().inflate(R.menu.photos_context, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        fragment.adapter.clearSelection();
        fragment.actionMode = null;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false reports that the menu was not changed.
        return false;
    }
}
