/*
 * Drives the contextual delete mode for checked tracks in AudioFragment. A delete sends the
 * checked tracks to cleanAudios, empties the shown list and shows loading; AudioFragment reloads
 * from offset 0 once the AudioCleanTask succeeds. Ending the mode clears the selection and nulls
 * the fragment's actionMode, which lets AudioCheckListener open a new mode on the next check.
 */
package com.galmeria.helper.ui.browse;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.galmeria.helper.R;
import com.galmeria.helper.ui.util.DialogUtils;
import com.galmeria.helper.util.AppUtils;

class AudioActionModeCallback implements ActionMode.Callback {
    final AudioFragment fragment;

    AudioActionModeCallback(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuDelete:
                if (fragment.getApi().isRunning(AppUtils.TASK_CLASSES)) {
                    DialogUtils.showToast(fragment.getActivity(), R.string.error_wait);
                    return true;
                }
                // Checked tracks must be read before actionMode.finish(), because
                // onDestroyActionMode clears the selection.
                fragment.getApi().cleanAudios(fragment.adapter.getCheckedAudios());
                fragment.audios.clear();
                fragment.adapter.notifyDataSetChanged();
                fragment.setLoading(true);
                fragment.actionMode.finish();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        fragment.getSherlockActivity().getSupportMenuInflater().inflate(R.menu.audios_delete_context, menu);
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
