/*
 * Keeps multi-selection state for list adapters as a set of checked row positions. Subclasses call
 * bindCheckBox while binding a row, and clicks are only reported onward to the registered
 * CheckBoxListener. The position set changes only through toggleSelection and clearSelection.
 */
package com.galmeria.helper.ui.adapter;

import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.google.api.client.util.Sets;
import com.galmeria.helper.ui.util.CheckBoxListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class CheckableAdapter extends BaseAdapter {

    /**
     * Every checkbox ever bound, deduplicated by the set, so clearSelection can untick the rows
     * currently on screen.
     */
    private Set<CheckBox> checkBoxes = Sets.newHashSet();
    private Set<Integer> checkedPositions = Sets.newHashSet();

    CheckBoxListener listener;

    protected void bindCheckBox(CheckBox checkBox, int position) {
        // Creates a new click listener on each bind, so a recycled checkbox reports its current
        // position rather than the one it was first bound to.
        checkBox.setOnClickListener(new CheckBoxClickListener(this, position));
        checkBox.setChecked(checkedPositions.contains(position));

        checkBoxes.add(checkBox);
    }

    public void setListener(CheckBoxListener listener) {
        this.listener = listener;
    }

    /**
     * Flips membership of one position without touching any checkbox view; the ticks on screen
     * update only on the next bind.
     */
    public void toggleSelection(int position) {
        if (checkedPositions.contains(position)) {
            checkedPositions.remove(position);
        } else {
            checkedPositions.add(position);
        }
    }

    public boolean hasSelection() {
        return !checkedPositions.isEmpty();
    }

    public void clearSelection() {
        checkedPositions.clear();
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setChecked(false);
        }
    }

    /**
     * Returns a copy, so callers can iterate over it while the selection changes.
     */
    protected List<Integer> getSelectedPositions() {
        return new ArrayList<Integer>(checkedPositions);
    }
}
