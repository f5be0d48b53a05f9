package com.galmeria.helper.ui.browse;

import android.view.View;

import com.galmeria.helper.ui.BaseActivity;

/**
 * Opens VideosFragment through launchFragmentFrom, passing the fragment rather than its activity.
 */
final class OpenVideosClickListener implements View.OnClickListener {

    final MediaFragment fragment;

    OpenVideosClickListener(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.launchFragmentFrom(fragment, VideosFragment.class);
    }
}
