/*
 * Maps the rate dialog's three buttons to its actions. Share opens the store page, which also
 * marks the app rated. "Was rated" marks it rated directly. "Later" resets the rate counter.
 */
package com.galmeria.helper.ui.dialog;

import android.content.DialogInterface;

final class RateClickListener implements DialogInterface.OnClickListener {
    /**
     * The outer dialog, kept separately from the DialogInterface passed to onClick, which shadows
     * it there.
     */
    final RateDialog dialog;

    RateClickListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                this.dialog.openMarketPage();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                this.dialog.manager.markRated();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                this.dialog.manager.resetRateCounter();
                break;
        }
    }
}
