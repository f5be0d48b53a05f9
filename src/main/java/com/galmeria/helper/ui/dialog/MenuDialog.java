/*
 * The "owner" flag in the arguments decides whether the move action is offered. When it is true,
 * the move button is hidden and gets no listener. The window is widened to full screen width once
 * the dialog exists.
 */
package com.galmeria.helper.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galmeria.helper.R;

/**
 * Menu with photos, save and move actions. Choices go to the listener passed to
 * newInstance.
 */
public class MenuDialog extends DialogFragment {

    /**
     * Package-private so MenuClickListener can call it. It is set by newInstance and is not stored
     * in the arguments.
     */
    MenuListener listener;

    public static MenuDialog newInstance(MenuListener listener, boolean isCurrentUser) {
        MenuDialog dialog = new MenuDialog();
        dialog.setListener(listener);
        Bundle bundle = new Bundle();
        bundle.putBoolean("owner", isCurrentUser);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here rather than in onCreateDialog, because getDialog() returns the created dialog
        // only after that method has run.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean isCurrentUser = getArguments().getBoolean("owner");

        // The title feature is removed before setContentView, which Android requires for
        // requestWindowFeature.
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_menu);

        dialog.findViewById(R.id.photosButton).setOnClickListener(new MenuClickListener(this));
        dialog.findViewById(R.id.communitiesButton).setOnClickListener(new MenuClickListener(this));
        if (isCurrentUser) {
            dialog.findViewById(R.id.moveButton).setVisibility(View.GONE);
        } else {
            dialog.findViewById(R.id.moveButton).setOnClickListener(new MenuClickListener(this));
        }

        return dialog;
    }

}
