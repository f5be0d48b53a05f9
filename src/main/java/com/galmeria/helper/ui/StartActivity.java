package com.galmeria.helper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galmeria.helper.SessionStore;

/**
 * Entry point that either goes straight to the home screen or runs authorization first.
 */
public class StartActivity extends Activity {
    private SessionStore getSessionPreferences() {
        return com.galmeria.helper.ServiceName.getSession(this.getApplicationContext());
    }

    public StartActivity() {
    }

    static public void launch(Context context) {
        context.startActivity(new Intent(context, StartActivity.class));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the startActivityForResult call in onCreate.
        switch (requestCode) {
            case 0:
                // RESULT_OK is the code AuthorizeWebViewClient sets with the URL. The token is
                // saved before MainActivity starts so the home screen finds a session.
                if(resultCode == RESULT_OK) {
                    String redirectUrl = AuthorizeActivity.getAccessTokenFromIntent(data);
                    this.getSessionPreferences().saveAccessToken(redirectUrl);
                    MainActivity.launch(this);
                    this.finish();
                }

                // RESULT_CANCELED is the default result when AuthorizeActivity finishes without
                // setting one, such as on an error redirect.
                if(resultCode == RESULT_CANCELED) {
                    this.finish();
                }

                break;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if(this.getSessionPreferences().isLoggedIn()) {
            MainActivity.launch(this);
            this.finish();
        } else {
            this.startActivityForResult(new Intent(this, AuthorizeActivity.class), 0);
        }

    }
}
