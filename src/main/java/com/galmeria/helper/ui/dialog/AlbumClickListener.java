/*
 * Handles a tap on an album row by moving the dialog's selected photos into that album and closing
 * the dialog. While any watched task is still running, it shows a wait message and closes without
 * moving.
 */
package com.galmeria.helper.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.galmeria.helper.R;
import com.galmeria.helper.model.Album;
import com.galmeria.helper.ui.util.DialogUtils;
import com.galmeria.helper.util.AppUtils;

final class AlbumClickListener implements AdapterView.OnItemClickListener {
    final AlbumChooserDialog dialog;

    AlbumClickListener(AlbumChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Checking the task classes first stops a second move from starting while one is in
        // progress. The dialog closes either way.
        if (dialog.getRequestManager().isRunning(AppUtils.TASK_CLASSES)) {
            DialogUtils.showToast(dialog.getActivity(), R.string.error_wait);
            dialog.dismiss();
            return;
        }
        // The position indexes the albums list directly. This works because the adapter was given
        // the same list in the same order.
        Album album = dialog.albums.get(position);
        dialog.getRequestManager().movePhotos(dialog.selectedPhotos, album);
        dialog.dismiss();
    }
}
