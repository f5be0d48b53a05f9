/*
 * Relays any broadcast it receives as an in-process local broadcast with the ACTION_STOP action,
 * so only receivers registered with LocalBroadcastManager in this app get it.
 */
package com.galmeria.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class StopRequestReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent localIntent = new Intent("com.galmeria.helper.StopRequestReceiver.ACTION_STOP");
        LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
    }

}
