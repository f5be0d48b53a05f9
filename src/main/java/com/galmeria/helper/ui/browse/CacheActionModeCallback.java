/*
 * Drives the save mode of AudioCacheFragment. The save item sends the checked tracks to
 * moveAudios, shows a progress dialog that the fragment dismisses when the AudioMoveTask succeeds,
 * and ends the mode. Ending the mode clears the adapter's selection and resets the fragment's
 * actionMode, so the next check opens a new mode.
 */
package com.galmeria.helper.ui.browse;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.galmeria.helper.R;
import com.galmeria.helper.ui.util.DialogUtils;

class CacheActionModeCallback implements ActionMode.Callback {
    final AudioCacheFragment audioFragment;

    CacheActionModeCallback(AudioCacheFragment audioFragment) {
        this.audioFragment = audioFragment;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuSave:
                // Read before finish(), since onDestroyActionMode clears the checked rows.
                audioFragment.getApi().moveAudios(audioFragment.adapter.getCheckedAudios());
                DialogUtils.showProgressDialog(audioFragment);
                audioFragment.actionMode.finish();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        audioFragment.getSherlockActivity().getSupportMenuInflater().inflate(R.menu.audios_context, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        audioFragment.adapter.clearSelection();
        audioFragment.actionMode = null;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // False reports that the menu was not changed.
        return false;
    }
}
