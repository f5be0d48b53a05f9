/*
 * Handles the create-album button by moving the selected photos into a new album named from the
 * text field. It rejects an empty name and refuses to start while any watched task is running.
 */
package com.galmeria.helper.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galmeria.helper.R;
import com.galmeria.helper.ui.util.DialogUtils;
import com.galmeria.helper.util.AppUtils;

final class CreateAlbumClickListener implements View.OnClickListener {
    final AlbumChooserDialog dialog;

    CreateAlbumClickListener(AlbumChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // On this busy path the dialog is dismissed, unlike the empty-name path below.
        if (dialog.getRequestManager().isRunning(AppUtils.TASK_CLASSES)) {
            DialogUtils.showToast(dialog.getActivity(), R.string.error_wait);
            dialog.dismiss();
            return;
        }

        // The field is looked up through getDialog(), so this only works while the dialog is
        // showing.
        EditText editText = (EditText) dialog.getDialog().findViewById(R.id.newAlbumNameEditText);
        String albumName = editText.getText().toString();
        if (TextUtils.isEmpty(albumName)) {
            DialogUtils.showToast(dialog.getActivity(), R.string.error_empty_name);
            // Returns without dismissing, so the user can type a name and tap again.
            return;
        }
        // The new-album overload of movePhotos takes a name instead of an Album. The dialog is not
        // dismissed here.
        dialog.getRequestManager().movePhotos(dialog.selectedPhotos, albumName);
    }
}
