/*
 * Posts one ongoing notification with a stop action, rewrites it in place as progress advances,
 * and finally turns it into a dismissible completion message. The constructor posts the first
 * version; updateProgress and complete reuse the same builder and id, so each notify replaces the
 * previous one, and cancel removes it. The stop action sends a broadcast to StopRequestReceiver.
 */
package com.galmeria.helper.ui.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.galmeria.helper.R;
import com.galmeria.helper.StopRequestReceiver;

import java.util.Random;

public class ProgressNotification {
    private final int notificationId;
    private final NotificationCompat.Builder builder;
    private final NotificationManager notificationManager;
    private final String progressFormat;
    private final String title;

    public ProgressNotification(Context ctx, int icon, String title, String progressFormat) {
        // A random id from 0 to 1999, kept for the object's lifetime so every later notify or
        // cancel targets this notification.
        this.notificationId = new Random().nextInt(2000);
        this.progressFormat = progressFormat;
        this.title = title;

        notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        builder = new NotificationCompat.Builder(ctx);
        // FLAG_CANCEL_CURRENT cancels any earlier matching broadcast PendingIntent before this one
        // is created.
        PendingIntent cancel = PendingIntent.getBroadcast(ctx, 533, new Intent(ctx.getApplicationContext(), StopRequestReceiver.class)
                , PendingIntent.FLAG_CANCEL_CURRENT);
        builder
                .setContentTitle(title)
                .setSmallIcon(icon)
                .setContentText("Подготовка")
                .addAction(R.drawable.abs__ic_clear, "Остановить", cancel)
                .setOngoing(true);
        // Before Honeycomb the stop action is sent by tapping the notification itself
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            builder.setContentIntent(cancel);
        }
        notificationManager.notify(notificationId, builder.build());
    }

    public void cancel() {
        notificationManager.cancel(notificationId);
    }

    /**
     * setProgress takes the maximum first, so value 3 of total 10 draws a bar 30 percent full.
     * Before Honeycomb the count goes into the title as " (3/10)" instead of formatting
     * progressFormat.
     */
    public void updateProgress(int value, int total) {
        builder.setProgress(total, value, false).setOngoing(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            builder.setContentTitle(title + String.format(" (%d/%d)", value, total));
            builder.setContentText("Нажмите для остановки");
        } else {
            String text = String.format(progressFormat, value, total);
            builder.setContentText(text);
        }
        notificationManager.notify(notificationId, builder.build());
    }

    public void complete(int icon, String msg) {
        // A zero maximum removes the progress bar, and clearing the ongoing flag lets the user
        // swipe the notification away.
        builder.setContentText(msg).setProgress(0, 0, false).setSmallIcon(icon).setOngoing(false);
        notificationManager.notify(notificationId, builder.build());
    }
}
