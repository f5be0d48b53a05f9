/*
 * Serves as the app's service locator. getSystemService routes ServiceName names to a session
 * store, a VK API client and a request scheduler, each created lazily on first lookup and then
 * reused, and passes every other name to the platform. The API client takes the stored token only
 * when it is built, so a token saved later reaches it only after resetClients drops it; the
 * scheduler is dropped with it and rebuilt on the next lookup.
 */
package com.galmeria.helper;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.galmeria.helper.api.RequestScheduler;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.util.ImageLoaderHelper;

public class VkApplication extends Application {

    private VkApi webClient;
    private SessionStore session;
    private RequestScheduler messenger;

    public static boolean isDebugBuild(Context context) {
        return context.getResources().getBoolean(R.bool.debug);
    }

    /**
     * This calls getSession while holding this object's lock; Java locks are reentrant, so the
     * nested synchronized call does not block. An empty stored token is not set, which leaves the
     * client's token null.
     */
    private synchronized VkApi getWebClient() {
        if (webClient == null) {
            boolean logTraffic = getResources().getBoolean(R.bool.log_traffic);
            webClient = new VkApi(logTraffic);
            String token = getSession().getAccessToken();
            if (!TextUtils.isEmpty(token)) {
                webClient.setToken(token);
            }
        }
        return webClient;
    }

    private synchronized RequestScheduler getMessenger() {
        if (messenger == null) {
            boolean debug = isDebugBuild(this);
            messenger = new RequestScheduler(this, debug);
        }
        return messenger;
    }

    private synchronized SessionStore getSession() {
        if (session == null) {
            session = new SessionStore(this);
        }
        return session;
    }

    public void resetClients() {
        messenger = null;
        webClient = null;
    }

    @Override
    public Object getSystemService(String name) {
        Object result;
        if (!com.galmeria.helper.ServiceName.isKnownService(name)) {
            result = super.getSystemService(name);
        } else {
            com.galmeria.helper.ServiceName serviceName = com.galmeria.helper.ServiceName.valueOf(name);
            switch (serviceName) {

                case WEB_CLIENT: {
                    result = getWebClient();
                    break;
                }

                case MESSENGER: {
                    result = getMessenger();
                    break;
                }

                case SESSION: {
                    result = getSession();
                    break;
                }

                // Reached only if a ServiceName constant has no case here.
                default: {
                    throw new IllegalArgumentException("Undefined service " + serviceName);
                }
            }
        }
        return result;
    }

    @Override
    public void onCreate() {
        ImageLoaderHelper.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
