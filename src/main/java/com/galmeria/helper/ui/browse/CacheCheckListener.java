package com.galmeria.helper.ui.browse;

import android.widget.CheckBox;

import com.galmeria.helper.ui.util.CheckBoxListener;

final class CacheCheckListener implements CheckBoxListener {

    final AudioCacheFragment fragment;

    CacheCheckListener(final AudioCacheFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(final CheckBox checkView, final int position) {
        // The first check starts the action mode, then toggles. Unchecking the last item finishes
        // the mode, and onDestroyActionMode resets actionMode.
        if (fragment.actionMode == null && !fragment.adapter.hasCheckedItems()) {
            fragment.actionMode = fragment.getSherlockActivity().startActionMode(new CacheActionModeCallback(fragment));
            fragment.adapter.toggleItem(position);
        } else {
            fragment.adapter.toggleItem(position);
            if (!fragment.adapter.hasCheckedItems()) {
                fragment.actionMode.finish();
            }
        }
    }
}
