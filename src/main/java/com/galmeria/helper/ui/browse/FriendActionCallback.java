/*
 * Drives the action mode for checked friends in FriendsFragment. Creating it inflates the
 * communities_context menu. Its menuLeave item sends the checked users to removeFriends unless a
 * TASK_CLASSES task is running. Destroying it clears the adapter's selection and the fragment's
 * actionMode. It reads and writes those fragment fields directly, so they must be set while the
 * mode is open.
 */
package com.galmeria.helper.ui.browse;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.galmeria.helper.R;
import com.galmeria.helper.ui.util.DialogUtils;
import com.galmeria.helper.util.AppUtils;

/**
 * Action mode for the checked friends; its only item removes them.
 */
class FriendActionCallback implements ActionMode.Callback {

    /**
     * The callback reaches the adapter, actionMode and api through this reference and keeps no
     * state of its own.
     */
    final FriendsFragment fragment;

    FriendActionCallback(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        boolean result;

        switch (menuItem.getItemId()) {
            case R.id.menuLeave:
                // While a TASK_CLASSES task runs, a toast shows and the mode and selection stay as
                // they are.
                if(fragment.getApi().isRunning(AppUtils.TASK_CLASSES)) {
                    DialogUtils.showToast(fragment.getActivity(), R.string.error_wait);
                } else {
                    // Checked users are read before finish, because onDestroyActionMode clears the
                    // selection; the activity is closed afterwards.
                    fragment.getApi().removeFriends(fragment.adapter.getCheckedUsers());
                    fragment.actionMode.finish();
                    fragment.getActivity().finish();
                }
                // The click counts as handled even when it was refused.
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
        // The communities menu is reused, so the remove item here carries the id menuLeave.
        fragment.getSherlockActivity().getSupportMenuInflater().inflate(R.menu.communities_context, menu);
        // Returning true lets the mode start; false would abort it.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Resetting both lets the next checked row start a new mode.
        fragment.adapter.clearSelection();
        fragment.actionMode = null;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // The menu is never changed after creation.
        return false;
    }
}
