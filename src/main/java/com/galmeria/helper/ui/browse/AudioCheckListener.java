/*
 * Opens, updates and ends AudioFragment's delete mode as rows are checked. The first check, made
 * with no mode and no selection, opens the mode. Later checks toggle rows, and unchecking the last
 * checked row finishes the mode, whose callback clears the selection and resets actionMode.
 */
package com.galmeria.helper.ui.browse;

import android.widget.CheckBox;

import com.galmeria.helper.ui.util.CheckBoxListener;

final class AudioCheckListener implements CheckBoxListener {
    final AudioFragment fragment;

    AudioCheckListener(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(final CheckBox checkView, final int position) {
        if (fragment.actionMode == null && !fragment.adapter.hasSelection()) {
            fragment.actionMode = fragment.getSherlockActivity().startActionMode(new AudioActionModeCallback(fragment));
            fragment.adapter.toggleSelection(position);
        } else {
            fragment.adapter.toggleSelection(position);
            if (!fragment.adapter.hasSelection()) {
                fragment.actionMode.finish();
            }
        }

    }
}
