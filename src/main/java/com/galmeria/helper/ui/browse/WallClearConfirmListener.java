/*
 * Starts the wall cleanup with the chosen post filter once the positive button of the confirmation
 * dialog is pressed.
 */
package com.galmeria.helper.ui.browse;

import android.content.DialogInterface;

import com.galmeria.helper.R;
import com.galmeria.helper.model.PostFilter;
import com.galmeria.helper.ui.util.DialogUtils;
import com.galmeria.helper.util.AppUtils;

final class WallClearConfirmListener implements DialogInterface.OnClickListener {
    final WallFragment wallFragment;
    private final PostFilter filter;

    public WallClearConfirmListener(final WallFragment wallFragment, final PostFilter filter) {
        this.wallFragment = wallFragment;
        this.filter = filter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            // Only the positive button acts; negative or other buttons fall through with no
            // effect.
            case DialogInterface.BUTTON_POSITIVE:
                // Refused with a toast while any task in AppUtils.TASK_CLASSES runs, and the
                // choice is not retried later.
                if (wallFragment.getApi().isRunning(AppUtils.TASK_CLASSES)) {
                    DialogUtils.showToast(wallFragment.getActivity(), R.string.error_wait);
                    return;
                }
                wallFragment.getApi().cleanWall(filter);
                break;
        }
    }
}
