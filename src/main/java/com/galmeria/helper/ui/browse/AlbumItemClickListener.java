/*
 * Opens the album action menu for a tapped row and tells it whether the shown albums belong to the
 * signed-in user.
 */
package com.galmeria.helper.ui.browse;

import android.view.View;
import android.widget.AdapterView;

import com.galmeria.helper.ServiceName;
import com.galmeria.helper.ui.dialog.MenuDialog;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final AlbumsFragment albumsFragment;

    AlbumItemClickListener(final AlbumsFragment albumsFragment) {
        this.albumsFragment = albumsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, final long id) {

        // The flag is true when the fragment's userId equals the session user's id, and it is
        // handed to MenuDialog.newInstance together with a callback bound to this row's position.
        boolean isOwn = albumsFragment.userId == ServiceName.getSession(albumsFragment.getActivity()).getUserId();
        final MenuDialog dialog = MenuDialog.newInstance(new AlbumActionCallbackImpl(albumsFragment, position), isOwn);
        dialog.show(albumsFragment.getFragmentManager(), "album_action_tag");
    }
}
