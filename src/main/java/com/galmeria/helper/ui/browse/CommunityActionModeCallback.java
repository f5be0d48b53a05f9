/*
 * Drives the leave mode of CommunitiesFragment. The leave item is refused with a toast while any
 * task in AppUtils.TASK_CLASSES runs. Otherwise the checked communities go to clearCommunities,
 * the mode ends and the hosting activity closes, so no refreshed list is shown. Ending the mode
 * clears the selection and resets the fragment's actionMode.
 */
package com.galmeria.helper.ui.browse;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.galmeria.helper.R;
import com.galmeria.helper.ui.util.DialogUtils;
import com.galmeria.helper.util.AppUtils;

class CommunityActionModeCallback implements ActionMode.Callback {
    final CommunitiesFragment fragment;

    CommunityActionModeCallback(CommunitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menuLeave:
                if (fragment.getApi().isRunning(AppUtils.TASK_CLASSES)) {
                    DialogUtils.showToast(fragment.getActivity(), R.string.error_wait);
                    return true;
                }
                // Checked rows are read before finish(), which clears the selection through
                // onDestroyActionMode.
                fragment.getApi().clearCommunities(fragment.adapter.getCheckedCommunities());
                fragment.actionMode.finish();
                fragment.getActivity().finish();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        fragment.getSherlockActivity().getSupportMenuInflater().inflate(R.menu.communities_context, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        fragment.adapter.clearSelection();
        fragment.actionMode = null;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // False reports that the menu was left unchanged.
        return false;
    }
}
