package com.galmeria.helper.ui.browse;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galmeria.helper.ui.BaseActivity;

/**
 * Opens the albums screen for the tapped row, passing the adapter row id as the user id.
 */
final class OpenAlbumsListener implements AdapterView.OnItemClickListener {
    final PhotoUsersFragment activity;

    OpenAlbumsListener(PhotoUsersFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        Bundle bundle = AlbumsFragment.createArguments(l);
        BaseActivity.launchFragmentFromWithArgs(activity, AlbumsFragment.class, bundle);
    }
}
