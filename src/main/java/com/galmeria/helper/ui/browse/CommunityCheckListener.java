/*
 * Opens CommunitiesFragment's leave mode on the first check made with no mode and no selection,
 * and toggles rows afterwards. It finishes the mode once the last checked row is unchecked, and
 * the mode's callback then clears the selection and resets actionMode.
 */
package com.galmeria.helper.ui.browse;

import android.widget.CheckBox;

import com.galmeria.helper.ui.util.CheckBoxListener;

final class CommunityCheckListener implements CheckBoxListener {
    final CommunitiesFragment fragment;

    CommunityCheckListener(CommunitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(final CheckBox checkView, final int position) {
        if (fragment.actionMode == null && !fragment.adapter.hasSelection()) {
            fragment.actionMode = fragment.getSherlockActivity().startActionMode(new CommunityActionModeCallback(fragment));
            fragment.adapter.toggleSelection(position);
        } else {
            fragment.adapter.toggleSelection(position);
            if (!fragment.adapter.hasSelection()) {
                fragment.actionMode.finish();
            }
        }
    }
}
