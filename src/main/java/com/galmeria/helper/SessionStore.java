/*
 * Keeps login and prompt state in the private preferences file Session. That state is the token
 * and user id parsed from an auth response, plus the flags and a counter that decide when to ask
 * the user to share or rate. One editor, created in the constructor, serves every write, and each
 * setter commits at once so later reads see the value.
 */
package com.galmeria.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.galmeria.helper.util.AppUtils;

public class SessionStore {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SessionStore(Context context) {
        preferences = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    private long getShareTime() {
        return preferences.getLong("share_time", 0);
    }

    private boolean hasSuccessfulRequests() {
        return preferences.getBoolean("HAS_successful_requests", false);
    }

    public String getAccessToken() {
        return preferences.getString("access_token", "");
    }

    public void setShareTime(long time) {
        editor.putLong("share_time", time);
        editor.commit();
    }

    /**
     * Both values are parsed before anything is written, so if user_id yields no digits,
     * Long.parseLong throws and the stored session is left unchanged. The token pattern only
     * matches text followed by &.
     */
    public void saveAccessToken(String response) {
        String token = AppUtils.extractFirstGroup(response, "access_token=(.*?)&");
        long userId = Long.parseLong(AppUtils.extractFirstGroup(response, "user_id=(\\d*)"));
        editor.putString("access_token", token);
        editor.putLong("user_id", userId);
        editor.commit();
    }

    public long getUserId() {
        return preferences.getLong("user_id", 0);
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    public void markShared() {
        editor.putBoolean("is_shared", true);
        editor.commit();
    }

    public void markSuccessfulRequest() {
        editor.putBoolean("HAS_successful_requests", true);
        editor.commit();
    }

    public boolean isShared() {
        return preferences.getBoolean("is_shared", false);
    }

    public boolean shouldAskToShare() {
        // While share_time is unset (0), the day always counts as passed.
        boolean dayPassed = (System.currentTimeMillis() - getShareTime()) >= DateUtils.DAY_IN_MILLIS;
        return !isShared() && dayPassed && hasSuccessfulRequests();
    }

    /**
     * Reading here also counts: each call that does not show the dialog bumps the counter.
     * Starting from 0, calls one to three return false and leave the counter at 3; the fourth
     * returns true and stops counting. Once rated, the dialog never shows and the counter keeps
     * rising.
     */
    public boolean shouldShowRateDialog() {
        boolean rated = preferences.getBoolean("is_rated", false);
        int rateCount = preferences.getInt("rate_counter", 0);
        boolean show = !rated && rateCount >= 3;
        if (!show) {
            editor.putInt("rate_counter", rateCount + 1);
            editor.commit();
        }
        return show;
    }

    public void markRated() {
        editor.putBoolean("is_rated", true);
        editor.commit();
    }

    public void resetRateCounter() {
        editor.putInt("rate_counter", 0);
        editor.commit();
    }

    /**
     * Blanking the token makes isLoggedIn false, while the share and rate flags survive.
     */
    public void clearSession() {
        editor.putString("access_token", "");
        editor.putLong("user_id", 0);
        editor.commit();
    }

}
