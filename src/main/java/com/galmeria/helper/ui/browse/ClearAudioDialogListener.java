/*
 * When the confirm dialog's positive button is pressed, clears audio unless a task from
 * AppUtils.TASK_CLASSES is still running. In that case only a wait toast is shown.
 */
package com.galmeria.helper.ui.browse;

import android.content.DialogInterface;

import com.galmeria.helper.R;
import com.galmeria.helper.ui.util.DialogUtils;
import com.galmeria.helper.util.AppUtils;

final class ClearAudioDialogListener implements DialogInterface.OnClickListener {
    final MediaFragment fragment;

    ClearAudioDialogListener(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button leaves the switch without doing anything.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (fragment.getApi().isRunning(AppUtils.TASK_CLASSES)) {
                    DialogUtils.showToast(fragment.getActivity(), R.string.error_wait);
                } else {
                    fragment.getApi().cleanAudios();
                }
                break;
        }
    }
}
