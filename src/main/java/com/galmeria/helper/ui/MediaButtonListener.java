package com.galmeria.helper.ui;

import android.view.View;

import com.galmeria.helper.ui.browse.MediaFragment;

/**
 * Tap handler set by MainActivity that starts a new BaseActivity host showing MediaFragment, with
 * no arguments.
 */
final class MediaButtonListener implements View.OnClickListener {
    final MainActivity activity;

    MediaButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        BaseActivity.launchFragment(this.activity, MediaFragment.class);
    }
}
