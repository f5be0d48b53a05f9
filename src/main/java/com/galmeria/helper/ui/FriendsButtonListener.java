/*
 * Registered by MainActivity; each tap starts a fresh host activity with no fragment arguments, so
 * the fragment gets null arguments.
 */
package com.galmeria.helper.ui;

import android.view.View;

import com.galmeria.helper.ui.browse.FriendPagesFragment;

/**
 * Opens FriendPagesFragment inside a generic BaseActivity host screen.
 */
final class FriendsButtonListener implements View.OnClickListener {
    final MainActivity activity;

    FriendsButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        BaseActivity.launchFragment(this.activity, FriendPagesFragment.class);
    }
}
