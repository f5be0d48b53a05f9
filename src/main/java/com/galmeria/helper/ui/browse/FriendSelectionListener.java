/*
 * Starts the friend action mode on the first checked box and finishes it once toggling leaves no
 * row selected.
 */
package com.galmeria.helper.ui.browse;

import android.widget.CheckBox;

import com.galmeria.helper.ui.util.CheckBoxListener;

final class FriendSelectionListener implements CheckBoxListener {

    final FriendsFragment fragment;

    FriendSelectionListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(CheckBox box, int index) {
        // A new mode starts only when there is no open mode and no selection. The toggle follows
        // the start, so the first row is selected while the mode is already open.
        if(fragment.actionMode == null && !fragment.adapter.hasSelection()) {
            fragment.actionMode = fragment.getSherlockActivity().startActionMode(new FriendActionCallback(fragment));
            fragment.adapter.toggleSelection(index);
        } else {
            fragment.adapter.toggleSelection(index);
            if(!fragment.adapter.hasSelection()) {
                fragment.actionMode.finish();
            }
        }
    }
}
