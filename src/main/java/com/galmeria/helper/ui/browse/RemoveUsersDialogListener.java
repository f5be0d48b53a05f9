/*
 * Performs the user removal once the confirm dialog's positive button is pressed. If other tasks
 * are still running, only a wait toast is shown. A page type leads to keepFriends, and a null one
 * clears every friend through cleanFriends.
 */
package com.galmeria.helper.ui.browse;

import android.content.DialogInterface;

import com.galmeria.helper.R;
import com.galmeria.helper.model.UserPageType;
import com.galmeria.helper.ui.util.DialogUtils;
import com.galmeria.helper.util.AppUtils;

final class RemoveUsersDialogListener implements DialogInterface.OnClickListener {
    final FriendPagesFragment fragment;

    private UserPageType pageType;

    RemoveUsersDialogListener(FriendPagesFragment fragment, UserPageType pageType) {
        this.fragment = fragment;
        this.pageType = pageType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Negative and neutral buttons fall through the switch and do nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (fragment.getApi().isRunning(AppUtils.TASK_CLASSES)) {
                    DialogUtils.showToast(fragment.getActivity(), R.string.error_wait);
                } else {
                    if (pageType != null) {
                        // pageType is looked up in fragment.usersByType, and the result of that
                        // lookup is what gets passed.
                        fragment.getApi().keepFriends(fragment.usersByType.get(pageType));
                    } else {
                        fragment.getApi().cleanFriends();
                    }
                }
                break;
        }
    }
}
