package com.galmeria.helper.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.galmeria.helper.R;
import com.galmeria.helper.ui.util.DialogUtils;

/**
 * Asks the user to share to their wall. It uses BaseDialog for the request scheduler, so errors
 * from the share request surface through the default toast hooks while the dialog is still
 * resumed.
 */
public class ShareDialog extends BaseDialog {

    public static ShareDialog newInstance() {
        return new ShareDialog();
    }

    /**
     * The thanks toast is shown before the share request starts, so it appears regardless of the
     * request's outcome.
     */
    final void onShareConfirmed() {
        DialogUtils.showToast(this, R.string.global_thanks);
        getRequestManager().shareWall();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.dialog_share_body)
                .setTitle(R.string.dialog_share_title)
                .setPositiveButton(R.string.global_share, new ShareClickListener(this))
                .setNegativeButton(R.string.global_later, new ShareClickListener(this));
        return builder.create();
    }

}
