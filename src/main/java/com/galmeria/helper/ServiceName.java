/*
 * Names the app's own services; callers get one by passing the constant's name to the application
 * context's getSystemService. The name set lets that lookup test a string first, since valueOf
 * throws on unknown names.
 */
package com.galmeria.helper;

import android.content.Context;

import com.galmeria.helper.api.RequestScheduler;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.util.EnumUtils;

import java.util.Set;

public enum ServiceName {

    WEB_CLIENT,

    MESSENGER,

    SESSION;

    private static final Set<String> serviceNames = EnumUtils.toNameSet(values());

    /**
     * The cast is unchecked, so a wrong target type fails only at the caller's assignment, with
     * ClassCastException.
     */
    private static <T> T getService(Context context, ServiceName serviceName) {
        return (T) context.getApplicationContext().getSystemService(serviceName.name());
    }

    public static boolean isKnownService(String name) {
        return serviceNames.contains(name);
    }

    public static SessionStore getSession(Context context) {
        return getService(context, SESSION);
    }

    public static VkApi getWebClient(Context context) {
        return getService(context, WEB_CLIENT);
    }

    public static RequestScheduler getMessenger(Context context) {
        return getService(context, MESSENGER);
    }

}
