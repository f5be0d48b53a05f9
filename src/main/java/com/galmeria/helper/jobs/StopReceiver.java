/*
 * A BroadcastReceiver that turns any broadcast it gets into one onCancel call on a listener set
 * beforehand.
 */
package com.galmeria.helper.jobs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards every received broadcast to the listener. setCallback must run before registration, or
 * onReceive hits a null callback.
 */
public final class StopReceiver extends BroadcastReceiver {

    /**
     * Each setCallback replaces it, so only the last listener is told.
     */
    private CancelListener callback;

    public void setCallback(CancelListener listener) {
        callback = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read, so every broadcast the receiver is registered for counts as a
        // cancel.
        callback.onCancel();
    }
}
