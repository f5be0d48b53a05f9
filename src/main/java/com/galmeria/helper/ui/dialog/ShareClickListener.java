/*
 * Reacts only to the positive button of the share dialog. Other buttons just close it through
 * AlertDialog's default behavior.
 */
package com.galmeria.helper.ui.dialog;

import android.content.DialogInterface;

final class ShareClickListener implements DialogInterface.OnClickListener {
    final ShareDialog dialog;

    ShareClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.onShareConfirmed();
                break;
        }
    }
}
