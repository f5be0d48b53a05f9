package com.galmeria.helper.ui;

import android.view.View;

/**
 * Tap handler from MainActivity that opens PhotosActivity directly, not through the BaseActivity
 * fragment host.
 */
final class PhotosButtonListener implements View.OnClickListener {
    final MainActivity activity;

    PhotosButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        PhotosActivity.launch(this.activity);
    }
}
