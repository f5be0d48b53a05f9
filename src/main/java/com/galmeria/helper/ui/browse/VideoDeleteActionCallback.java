/*
 * Runs the action mode opened when videos are checked in VideosFragment, whose single menu item
 * deletes the checked videos. After starting the delete, it empties the shown list and shows the
 * progress bar. VideosFragment reloads from offset 0 when the clean task succeeds.
 */
package com.galmeria.helper.ui.browse;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.galmeria.helper.R;
import com.galmeria.helper.ui.util.DialogUtils;
import com.galmeria.helper.util.AppUtils;

class VideoDeleteActionCallback implements ActionMode.Callback {

    final VideosFragment fragment;

    VideoDeleteActionCallback(VideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        boolean result;

        switch (menuItem.getItemId()) {
            case R.id.menuDelete:
                if(fragment.getApi().isRunning(AppUtils.TASK_CLASSES)) {
                    DialogUtils.showToast(fragment.getActivity(), R.string.error_wait);
                } else {
                    // The checked videos are read first, since finish() below runs
                    // onDestroyActionMode, which clears the selection.
                    fragment.getApi().cleanVideos(fragment.adapter.getCheckedVideos());
                    // Emptying the list brings the adapter's count to 0, matching the offset-0
                    // reload that follows the clean task.
                    fragment.videos.clear();
                    fragment.adapter.notifyDataSetChanged();
                    fragment.setLoading(true);
                    fragment.actionMode.finish();
                }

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
        fragment.getSherlockActivity().getSupportMenuInflater().inflate(R.menu.videos_delete_context, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        fragment.adapter.clearSelection();
        fragment.actionMode = null;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }
}
