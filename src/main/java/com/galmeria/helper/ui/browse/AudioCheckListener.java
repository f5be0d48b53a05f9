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
        // The first check starts the action mode before toggling. Unchecking the last item
        // finishes the mode, and onDestroyActionMode then clears the reference.
        if (fragment.actionMode == null && !fragment.adapter5.hasSelection()) {
            fragment.actionMode = fragment.getSherlockActivity().startActionMode(new AudioActionModeCallback(fragment));
            fragment.adapter5.toggleSelection(position);
        } else {
            fragment.adapter5.toggleSelection(position);
            if (!fragment.adapter5.hasSelection()) {
                fragment.actionMode.finish();
            }
        }

    }
}
