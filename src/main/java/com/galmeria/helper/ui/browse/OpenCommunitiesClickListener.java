/*
 * A click listener that keeps its fragment and reads owner.getActivity() only when clicked, not
 * when built.
 */
package com.galmeria.helper.ui.browse;

import android.view.View;

import com.galmeria.helper.ui.BaseActivity;

/**
 * Opens CommunitiesFragment from the owner's activity, with no arguments.
 */
final class OpenCommunitiesClickListener implements View.OnClickListener {
    final CommunitiesStatisticFragment owner;

    OpenCommunitiesClickListener(CommunitiesStatisticFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.launchFragmentWithArgs(owner.getActivity(), CommunitiesFragment.class, null);
    }
}
