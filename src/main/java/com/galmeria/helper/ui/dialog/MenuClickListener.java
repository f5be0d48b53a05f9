/*
 * Routes a tap on one of the menu buttons to the matching MenuListener callback, then closes the
 * menu.
 */
package com.galmeria.helper.ui.dialog;

import android.view.View;

import com.galmeria.helper.R;

final class MenuClickListener implements View.OnClickListener {
    final MenuDialog dialog;

    MenuClickListener(MenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Button ids are matched directly. The communities button maps to onSaveSelected.
        switch (v.getId()) {
            case R.id.photosButton:
                dialog.listener.onPhotosSelected();
                break;
            case R.id.communitiesButton:
                dialog.listener.onSaveSelected();
                break;
            case R.id.moveButton:
                dialog.listener.onMoveSelected();
                break;
        }
        // Runs for every click, including ids that match no case.
        dialog.dismiss();
    }
}
