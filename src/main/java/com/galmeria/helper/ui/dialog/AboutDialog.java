/*
 * Shows a non-cancelable-by-default about box whose title is the app name, with a single OK button
 * and a view inflated from a layout. The installed version string is read from the package manager
 * and written into that view's version label. The label is only filled when a version was found.
 */
package com.galmeria.helper.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmeria.helper.R;

public class AboutDialog extends DialogFragment {


    public static DialogFragment newInstance() {
        return new AboutDialog();
    }

    /**
     * Looks up the package by a fixed package name rather than the running context's own name.
     * Returns an empty string when the lookup fails, so callers can test length instead of null.
     */
    public String getVersionName() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getActivity().getPackageManager().getPackageInfo("com.galmeria.helper", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null ? packageInfo.versionName : "";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // A null parent is passed because the view is handed to the AlertDialog builder, which
        // attaches it itself.
        View view = layoutInflater.inflate(R.layout.view_about, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.app_name).setPositiveButton(R.string.global_ok, null).setView(view);

        // getVersionName is called twice, once for the check and once for the text. When the
        // lookup fails, the label keeps whatever text the layout gives it.
        if (getVersionName().length() > 0) {
            ((TextView) view.findViewById(R.id.versionTextView)).setText("Версия " + getVersionName());
        }
        return builder.create();
    }
}
