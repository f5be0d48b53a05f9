/*
 * Click listener registered by the home screen; each tap starts a new host activity through
 * BaseActivity.launchFragment with no fragment arguments.
 */
package com.galmeria.helper.ui;

import android.view.View;

import com.galmeria.helper.ui.browse.CommunitiesStatisticFragment;

/**
 * Opens CommunitiesStatisticFragment inside a generic BaseActivity host screen when tapped.
 */
final class CommunitiesButtonListener implements View.OnClickListener {
    final MainActivity activity;

    CommunitiesButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        BaseActivity.launchFragment(this.activity, CommunitiesStatisticFragment.class);
    }
}
