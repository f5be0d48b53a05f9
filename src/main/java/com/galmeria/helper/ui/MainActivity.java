/*
 * Home screen after login: onCreate wires five buttons to listeners that open feature screens,
 * loads a banner ad and may show one prompt dialog. The options menu offers an about dialog and
 * logout, which clears the stored session, returns to StartActivity and ends this screen.
 */
package com.galmeria.helper.ui;

import android.content.Context;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galmeria.helper.R;
import com.galmeria.helper.SessionStore;
import com.galmeria.helper.VkApplication;
import com.galmeria.helper.ui.dialog.AboutDialog;
import com.galmeria.helper.ui.dialog.RateDialog;
import com.galmeria.helper.ui.util.ActivityStarter;
import com.galmeria.helper.util.AppUtils;

public class MainActivity extends SherlockFragmentActivity {
    static public void launch(Context context) {
        ActivityStarter.launch(context, MainActivity.class);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);

        // Four of these listeners open a fragment in BaseActivity; the photos listener opens
        // PhotosActivity, which has its own tabs.
        findViewById(R.id.photosButton).setOnClickListener(new PhotosButtonListener(this));
        findViewById(R.id.communitiesButton).setOnClickListener(new CommunitiesButtonListener(this));
        findViewById(R.id.friendsButton).setOnClickListener(new FriendsButtonListener(this));
        findViewById(R.id.wallButton).setOnClickListener(new WallButtonListener(this));
        findViewById(R.id.mediaButton).setOnClickListener(new MediaButtonListener(this));

        getSupportActionBar().setTitle(R.string.app_name);

        AdView adView = (AdView) this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        // The rate prompt is checked first and the share prompt only when the rate prompt is not
        // due, so at most one of the two branches runs per onCreate.
        if (com.galmeria.helper.ServiceName.getSession(this).shouldShowRateDialog())
            RateDialog.newInstance().show(this.getSupportFragmentManager(), MainActivity.class.getName());
        else if (com.galmeria.helper.ServiceName.getSession(this).shouldAskToShare())
            AppUtils.showRandomDialog(this, MainActivity.class.getName());
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getSupportMenuInflater().inflate(R.menu.start, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case R.id.menuAbout:
                AboutDialog.newInstance().show(this.getSupportFragmentManager(), MainActivity.class.getName());
                result = true;
                break;
            // The session is cleared before StartActivity is launched so that its login check runs
            // against the cleared session; finishing removes this screen from the back stack.
            case R.id.menuLogout:
                SessionStore sessionStore = com.galmeria.helper.ServiceName.getSession(this.getApplicationContext());
                sessionStore.clearSession();
                StartActivity.launch(this);
                ((VkApplication) this.getApplication()).resetClients();
                this.finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
