/*
 * Static helpers for short toasts, a yes/no confirmation dialog and a loading dialog that is shown
 * and later dismissed through the fragment manager under one shared tag.
 */
package com.galmeria.helper.ui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.galmeria.helper.R;
import com.galmeria.helper.ui.dialog.LoadingDialog;

public class DialogUtils {
    /**
     * Shared by show and dismiss, so dismissProgressDialog finds the dialog that
     * showProgressDialog added.
     */
    private final static String progressTag = DialogUtils.class.getName() + ".TagProgress";

    /**
     * The fragment overloads read getActivity, so the fragment must be attached when they run.
     */
    public static void showToast(Fragment fragment, String msg) {
        showToast(fragment.getActivity(), msg);
    }

    public static void showToast(Fragment fragment, int id) {
        showToast(fragment.getActivity(), id);
    }

    public static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context ctx, int id) {
        Toast.makeText(ctx, id, Toast.LENGTH_SHORT).show();
    }

    public static void showProgressDialog(Fragment frg) {
        DialogFragment df = LoadingDialog.newInstance(frg.getActivity());
        df.show(frg.getFragmentManager(), progressTag);
    }

    /**
     * Both buttons report to the same listener, which tells them apart by its which argument,
     * BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    public static void showConfirmDialog(Context context, DialogInterface.OnClickListener onClickListener, int resId) {
        new AlertDialog.Builder(context).setMessage(resId).setTitle(R.string.global_confirmation)
                .setPositiveButton(R.string.global_yes, onClickListener)
                .setNegativeButton(R.string.global_no, onClickListener).show();
    }

    public static void dismissProgressDialog(Fragment frg) {
        DialogFragment progress = (DialogFragment) frg.getFragmentManager().findFragmentByTag(DialogUtils.progressTag);
        // When nothing is registered under the tag, for example because no dialog was shown, the
        // call does nothing.
        if (progress != null) {
            progress.dismiss();
        }
    }
}
