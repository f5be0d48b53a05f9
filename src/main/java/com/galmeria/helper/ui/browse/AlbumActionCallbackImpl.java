/*
 * Handles the three actions of the album menu for the row picked in AlbumsFragment. Each action
 * reads the Album from the fragment's shared albums list at the position captured on click. Save
 * and move go through the fragment's RequestScheduler and are refused with a toast while any task
 * in AppUtils.TASK_CLASSES runs. Opening photos launches AlbumPhotosFragment with that album as
 * its arguments.
 */
package com.galmeria.helper.ui.browse;

import android.os.Bundle;

import com.galmeria.helper.R;
import com.galmeria.helper.model.Album;
import com.galmeria.helper.ui.BaseActivity;
import com.galmeria.helper.ui.dialog.MenuListener;
import com.galmeria.helper.ui.util.DialogUtils;
import com.galmeria.helper.util.AppUtils;

final class AlbumActionCallbackImpl implements MenuListener {

    final AlbumsFragment fragment;
    /**
     * Index into fragment.albums fixed when the menu opened, so the list must still hold that row
     * when an action is picked.
     */
    private int position;

    AlbumActionCallbackImpl(AlbumsFragment fragment, final int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSaveSelected() {
        // This handler saves the album to storage. Save and move are refused while any tracked
        // task runs.
        if (fragment.getApi().isRunning(AppUtils.TASK_CLASSES)) {
            DialogUtils.showToast(fragment.getActivity(), R.string.error_wait);
            return;
        }
        fragment.getApi().saveAlbum(fragment.albums.get(position));
    }

    @Override
    public void onPhotosSelected() {

        Bundle bundle = AlbumPhotosFragment.createArguments(fragment.albums.get(position));
        BaseActivity.launchFragmentWithArgs(fragment.getActivity(), AlbumPhotosFragment.class, bundle);
    }

    @Override
    public void onMoveSelected() {

        // Same guard as saving, so a move is never queued alongside a running tracked task.
        if (fragment.getApi().isRunning(AppUtils.TASK_CLASSES)) {
            DialogUtils.showToast(fragment.getActivity(), R.string.error_wait);
            return;
        }
        final Album album = fragment.albums.get(position);
        fragment.getApi().movePhotos(album);
    }
}
