/*
 * Wraps an Intent aimed at one activity class so callers can chain string or bundle extras and
 * then start it from the stored context, either normally or with clear-top.
 */
package com.galmeria.helper.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.common.base.Preconditions;

public class ActivityStarter {
    private Context context;
    private Intent intent;

    public ActivityStarter(Context context, Class<? extends Activity> activityClass) {
        // Null arguments fail here with a NullPointerException carrying the message, before any
        // Intent is built.
        Preconditions.checkNotNull(context, "Context must be not null!");
        Preconditions.checkNotNull(activityClass, "Activity class must be not null!");

        this.intent = new Intent(context, activityClass);
        this.context = context;
    }

    public ActivityStarter putExtra(String name, String value) {
        intent.putExtra(name, value);
        return this;
    }

    public ActivityStarter putExtra(String name, Bundle value) {
        intent.putExtra(name, value);
        return this;
    }

    public void startActivity() {
        context.startActivity(intent);
    }

    /**
     * setFlags replaces any flags set earlier, leaving only clear-top, which finishes the
     * activities above an existing instance of the target in its task.
     */
    public void startClearTop() {
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void launch(Context context, Class<? extends Activity> activityClass) {
        new ActivityStarter(context, activityClass).startClearTop();
    }
}
