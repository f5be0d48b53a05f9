/*
 * Forwards a checkbox click to the owning adapter's listener, together with the row position
 * captured when the checkbox was last bound. The adapter's listener must be set before any click
 * arrives.
 */
package com.galmeria.helper.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

final class CheckBoxClickListener implements View.OnClickListener {

    final CheckableAdapter adapter;
    private int position;

    CheckBoxClickListener(CheckableAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        adapter.listener.onItemChecked(checkBox, position);
    }
}
