/*
 * When the positive button is pressed, clears communities of the type given at construction. If a
 * task from AppUtils.TASK_CLASSES is still running, only a wait toast is shown.
 */
package com.galmeria.helper.ui.browse;

import android.content.DialogInterface;

import com.galmeria.helper.R;
import com.galmeria.helper.model.CommunityType;
import com.galmeria.helper.ui.util.DialogUtils;
import com.galmeria.helper.util.AppUtils;

final class CommunityTypeDialogListener implements DialogInterface.OnClickListener {
    final CommunitiesStatisticFragment fragment;

    /**
     * Fixed when the listener is built and passed unchanged to clearCommunities.
     */
    private CommunityType type;

    CommunityTypeDialogListener(CommunitiesStatisticFragment fragment,
                                CommunityType type) {

        this.fragment = fragment;
        this.type = type;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Negative and neutral buttons do nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (fragment.getApi().isRunning(AppUtils.TASK_CLASSES)) {
                    DialogUtils.showToast(fragment.getActivity(), R.string.error_wait);
                } else {
                    fragment.getApi().clearCommunities(type);
                }
                break;
        }
    }
}
