/*
 * Watches page loads in the login WebView and ends AuthorizeActivity once a URL shows the outcome.
 */
package com.galmeria.helper.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuthorizeWebViewClient extends WebViewClient {
    final AuthorizeActivity activity;

    AuthorizeWebViewClient(AuthorizeActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs for every page start; the error test comes first, so a URL with both words ends with no
     * result set, which Android reports as RESULT_CANCELED.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // The redirect URL carries either an error or the access token
        if(url.contains("error")) { this.activity.finish(); }
        else if(url.contains("access_token")) {
            Intent intent = new Intent();
            intent.putExtra("http://api.vkontakte.ru/blank.html", url);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
