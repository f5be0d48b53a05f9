/*
 * Opens the photo action mode on the first checked box and closes it when the last box is
 * unchecked.
 */
package com.galmeria.helper.ui.browse;

import android.widget.CheckBox;

import com.galmeria.helper.ui.util.CheckBoxListener;

final class PhotoSelectionListener implements CheckBoxListener {

    final AlbumPhotosFragment fragment;

    PhotoSelectionListener(AlbumPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(CheckBox box, int index) {
        // The mode starts before the toggle. When a later toggle empties the selection, finish()
        // runs PhotoActionCallback.onDestroyActionMode, which resets actionMode.
        if(fragment.actionMode == null && !fragment.adapter.hasSelection()) {
            fragment.actionMode = fragment.getSherlockActivity().startActionMode(new PhotoActionCallback(fragment));
            fragment.adapter.toggleSelection(index);
        } else {
            fragment.adapter.toggleSelection(index);
            if(!fragment.adapter.hasSelection()) {
                fragment.actionMode.finish();
            }
        }
    }
}
