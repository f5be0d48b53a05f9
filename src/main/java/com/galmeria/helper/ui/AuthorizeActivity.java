/*
 * Runs the OAuth login in a WebView and ends with the redirect URL as its result, which
 * AuthorizeWebViewClient captures.
 */
package com.galmeria.helper.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.galmeria.helper.R;

public class AuthorizeActivity extends Activity {
    public AuthorizeActivity() {
    }

    /**
     * Returns the whole redirect URL stored by AuthorizeWebViewClient, not a parsed token; the key
     * is the redirect address string, which both classes must use alike.
     */
    public static String getAccessTokenFromIntent(Intent intent) {
        return intent.getStringExtra("http://api.vkontakte.ru/blank.html");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_authorize);

        WebView webView = (WebView) this.findViewById(R.id.webView);
        webView.setWebViewClient(new AuthorizeWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);

        // The sync manager is created before CookieManager is used, as older Android versions
        // require; clearing all cookies makes the login page open without a session left from an
        // earlier login.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        String clientId = "YOUR_VK_APP_ID";
        String redirectUrl = "http://api.vkontakte.ru/blank.html";
        String display = "touch";
        String response = "token";
        String scope = "wall,photos,offline,groups,audio,friends,video";
        webView.loadUrl(String.format("https://api.vkontakte.ru/oauth/authorize?client_id=%s&scope=%s&redirect_uri=%s&display=%s&response_type=%s", clientId, scope, redirectUrl, display, response));
    }
}
