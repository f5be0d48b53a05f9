/*
 * Opens AlbumsFragment for a tapped user row and stores the row's adapter id under user_id in its
 * arguments.
 */
package com.galmeria.helper.ui.browse;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galmeria.helper.ui.BaseActivity;

final class OpenAlbumsListener implements AdapterView.OnItemClickListener {
    final PhotoUsersFragment fragment;

    OpenAlbumsListener(PhotoUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // The user id is the adapter's item id, not the row position.
        Bundle bundle = AlbumsFragment.createArguments(id);
        BaseActivity.launchFragmentFromWithArgs(fragment, AlbumsFragment.class, bundle);
    }
}
