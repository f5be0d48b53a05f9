package com.galmeria.helper.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.galmeria.helper.R;
import com.galmeria.helper.ServiceName;
import com.galmeria.helper.SessionStore;

/**
 * Asks the user to rate the app and records the answer in the session store. onCreateDialog sets
 * up the store and three buttons handled by RateClickListener. A back-press cancel is treated like
 * "later" and resets the counter.
 */
public class RateDialog extends DialogFragment {


    /**
     * Set in onCreateDialog. The click and cancel handlers read it later.
     */
    SessionStore manager;

    public static DialogFragment newInstance() {
        return new RateDialog();
    }

    final void openMarketPage() {
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Маркет не установлен
        }
        // Runs even when no store app handled the intent, so the prompt counts as answered either
        // way.
        manager.markRated();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Fires on back press or outside touch, not on button clicks. This keeps a dismissed
        // prompt from being lost.
        manager.resetRateCounter();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        manager = ServiceName.getSession(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.dialog_share_rate)
                .setTitle(R.string.dialog_share_title)
                .setPositiveButton(R.string.global_share, new RateClickListener(this))
                .setNeutralButton(R.string.global_was_rated, new RateClickListener(this))
                .setNegativeButton(R.string.global_later, new RateClickListener(this));
        return builder.create();
    }

}
