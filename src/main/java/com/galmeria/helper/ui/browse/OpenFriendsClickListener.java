/*
 * When clicked, launches FriendsFragment from the hosting activity with null arguments.
 * FriendsFragment then requests its first page itself.
 */
package com.galmeria.helper.ui.browse;

import android.view.View;

import com.galmeria.helper.ui.BaseActivity;

final class OpenFriendsClickListener implements View.OnClickListener {
    final FriendPagesFragment fragment;

    OpenFriendsClickListener(FriendPagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.launchFragmentWithArgs(fragment.getActivity(), FriendsFragment.class, null);
    }
}
