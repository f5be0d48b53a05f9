/*
 * Receives the choice made in the menu dialog.
 */
package com.galmeria.helper.ui.dialog;

public interface MenuListener {
    void onPhotosSelected();

    void onSaveSelected();

    void onMoveSelected();
}
