/*
 * Callback reporting that the check box at a list position was checked.
 */
package com.galmeria.helper.ui.util;

import android.widget.CheckBox;

public interface CheckBoxListener {
    public void onItemChecked(CheckBox checkBox, int position);
}
