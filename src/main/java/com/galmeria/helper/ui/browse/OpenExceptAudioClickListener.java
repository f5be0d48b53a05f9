/*
 * Launches AudioFragment through launchFragmentFrom, which is given the fragment itself rather
 * than its activity.
 */
package com.galmeria.helper.ui.browse;

import android.view.View;

import com.galmeria.helper.ui.BaseActivity;

final class OpenExceptAudioClickListener implements View.OnClickListener {

    final MediaFragment fragment;

    OpenExceptAudioClickListener(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.launchFragmentFrom(fragment, AudioFragment.class);
    }
}
