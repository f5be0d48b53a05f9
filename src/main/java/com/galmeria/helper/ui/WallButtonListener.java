package com.galmeria.helper.ui;

import android.view.View;

import com.galmeria.helper.ui.browse.WallFragment;

/**
 * Tap handler from MainActivity that starts a new BaseActivity host showing WallFragment, with no
 * fragment arguments.
 */
final class WallButtonListener implements View.OnClickListener {
    final MainActivity activity;

    WallButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        BaseActivity.launchFragment(this.activity, WallFragment.class);
    }
}
