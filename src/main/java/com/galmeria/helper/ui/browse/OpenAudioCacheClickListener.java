/*
 * When clicked, launches AudioCacheFragment from the fragment's activity with null arguments.
 */
package com.galmeria.helper.ui.browse;

import android.view.View;

import com.galmeria.helper.ui.BaseActivity;

final class OpenAudioCacheClickListener implements View.OnClickListener {
    final MediaFragment fragment;

    OpenAudioCacheClickListener(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.launchFragmentWithArgs(fragment.getActivity(), AudioCacheFragment.class, null);
    }
}
