/*
 * Static helpers used across the app: a count-over-title text span, choosing a photo URL, regex
 * extraction, sleeping that keeps the interrupt status, argument bundle checks, an occasional
 * share dialog, and connectivity and package checks. None of the methods keeps state of its own.
 * showRandomDialog is the one that writes session state, and it calls isNetworkAvailable first so
 * that the dialog is never shown offline.
 */
package com.galmeria.helper.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.api.client.util.Preconditions;
import com.galmeria.helper.ServiceName;
import com.galmeria.helper.jobs.AudioCleanTask;
import com.galmeria.helper.jobs.CommunityClearTask;
import com.galmeria.helper.jobs.FriendCleanTask;
import com.galmeria.helper.jobs.PhotoMoveTask;
import com.galmeria.helper.jobs.VideoCleanTask;
import com.galmeria.helper.jobs.WallCleanTask;
import com.galmeria.helper.model.Photo;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.ui.dialog.ShareDialog;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Lists the six task classes; the raw array needs the unchecked suppression because Java
     * cannot create an array of a generic class type directly.
     */
    @SuppressWarnings("unchecked")
    public static final Class<? extends ServiceTask>[] TASK_CLASSES = new Class[]{
            PhotoMoveTask.class, CommunityClearTask.class, FriendCleanTask.class,
            WallCleanTask.class, AudioCleanTask.class, VideoCleanTask.class
    };

    /**
     * Puts the count on the first line and the title on the second, and enlarges only the count
     * digits to 22 dip; for count 15 and title "Photos" the text is "15\nPhotos" and the span
     * covers characters 0 to 2, excluding text later inserted at its edges.
     */
    public static Spannable buildTitleSpan(int count, String title) {
        String s = String.valueOf(count);
        String result = String.format("%s\n%s", s, title);
        Spannable span = new SpannableString(result);
        span.setSpan(new AbsoluteSizeSpan(22, true), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Tries the size getters in the order written and returns the first non-null URL; if every
     * getter returns null, it throws IllegalArgumentException.
     */
    public static String getPhotoUrl(Photo photo) {
        String url = photo.getPhoto2560();
        if (url == null) {
            url = photo.getPhoto1280();
            if (url == null) {
                url = photo.getPhoto807();
                if (url == null) {
                    url = photo.getPhoto604Url();
                    if (url == null) {
                        url = photo.getPhoto604Url();
                        if (url == null) {
                            url = photo.getPhoto130();
                            if (url == null) {
                                url = photo.getPhoto604();
                                if (url == null) {
                                    throw new IllegalArgumentException("Photo url must be not null");
                                }
                            }
                        }
                    }
                }
            }
        }
        return url;
    }

    /**
     * Compiles the regex on each call and returns capture group 1 of the first match found
     * anywhere in the input, or null if nothing matches; for input "id=42" and regex "id=(\\d+)"
     * the result is "42", while a regex without a group makes group(1) throw.
     */
    public static String extractFirstGroup(String input, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.find() ? matcher.toMatchResult().group(1) : null;
    }

    /**
     * The sleep ends early on interrupt, and the interrupt flag is set again so that code further
     * up can still see it.
     */
    public static void sleepQuietly(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Throws NullPointerException for a null bundle and IllegalArgumentException naming the first
     * missing key, checking the keys in the given order.
     */
    public static void checkRequiredArgs(Bundle args, String... argKeys) {
        Preconditions.checkNotNull(args, "Bundle must be not null!");

        for (String argKey : argKeys) {
            Preconditions.checkArgument(args.containsKey(argKey), "Bundle doesn't contain required argument '%s'", argKey);
        }
    }

    /**
     * Shows the share dialog on about one call in four, and only with a connection: nextInt(4)
     * yields 0 to 3, and only 1 passes. The share time is stored in the session before the dialog
     * is shown.
     */
    public static void showRandomDialog(SherlockFragmentActivity activity, String tag) {
        Random random = new Random();
        if (!isNetworkAvailable(activity) || random.nextInt(4) != 1) {
            return;
        }

        ServiceName.getSession(activity).setShareTime(System.currentTimeMillis());
        ShareDialog shareDialog = ShareDialog.newInstance();
        shareDialog.show(activity.getSupportFragmentManager(), tag);
    }

    /**
     * Returns true only when an active network exists and is connected; a null active network
     * counts as unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();

        return info != null && info.isConnected();
    }

    /**
     * Returns true as soon as one package is found; each missing package is logged and skipped,
     * and an empty argument list returns false.
     */
    public static boolean isAnyPackageInstalled(Context context, String... packages) {
        PackageManager packageManager = context.getPackageManager();
        int pmFlags = PackageManager.GET_ACTIVITIES;
        for (String packageName : packages) {
            try {
                packageManager.getPackageInfo(packageName, pmFlags);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("vk tools", String.format("%s not found", packageName));
                continue;
            }
            return true;
        }
        return false;
    }
}
