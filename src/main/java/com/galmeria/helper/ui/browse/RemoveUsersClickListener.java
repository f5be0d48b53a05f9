/*
 * Asks for confirmation before removing users, choosing the dialog's wording by whether a page
 * type was given.
 */
package com.galmeria.helper.ui.browse;

import android.view.View;

import com.galmeria.helper.R;
import com.galmeria.helper.model.UserPageType;
import com.galmeria.helper.ui.util.DialogUtils;

final class RemoveUsersClickListener implements View.OnClickListener {

    final FriendPagesFragment fragment;

    private UserPageType pageType;

    /**
     * With no page type, the confirmation covers all friends, and RemoveUsersDialogListener then
     * calls cleanFriends.
     */
    RemoveUsersClickListener(FriendPagesFragment fragment) {
        this.fragment = fragment;
        this.pageType = null;
    }

    RemoveUsersClickListener(FriendPagesFragment fragment, UserPageType pageType) {
        this.fragment = fragment;
        this.pageType = pageType;
    }

    @Override
    public void onClick(View v) {
        // The dialog listener gets the same pageType in both branches. Only the message resource
        // differs.
        if (pageType != null) {
            DialogUtils.showConfirmDialog(fragment.getActivity(), new RemoveUsersDialogListener(fragment, pageType), R.string.friends_are_you_sure);
        } else {
            DialogUtils.showConfirmDialog(fragment.getActivity(), new RemoveUsersDialogListener(fragment, pageType), R.string.friends_are_you_sure_all);
        }
    }
}
