/*
 * Builds a blocking progress dialog with an indeterminate spinner and a message passed through the
 * fragment arguments. The message survives recreation because it lives in the arguments.
 */
package com.galmeria.helper.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.galmeria.helper.R;

public class LoadingDialog extends DialogFragment {
    /**
     * The key is prefixed with the full class name so it cannot clash with other argument keys.
     */
    private static final String ARG_MESSAGE = LoadingDialog.class.getName().concat("ArgMessage");


    public static LoadingDialog newInstance(Context context) {
        // Falls back to the app's default loading text resource.
        return newInstance(context.getString(R.string.dialog_loading));
    }

    public static LoadingDialog newInstance(String message) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ProgressDialog d = new ProgressDialog(getActivity());
        d.setIndeterminate(true);
        d.setCanceledOnTouchOutside(false);
        // Back presses and outside touches are both ignored, so the caller must dismiss the
        // fragment itself.
        d.setCancelable(false);
        d.setMessage(getArguments().getString(ARG_MESSAGE));
        return d;
    }

}
