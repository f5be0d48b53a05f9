package com.galmeria.helper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.galmeria.helper.R;
import com.galmeria.helper.ServiceName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void withoutSessionAsksForSignIn() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        ShadowActivity.IntentForResult request = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(AuthorizeActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(0, request.requestCode);
    }

    @Test
    public void withSessionOpensMainScreenWithItsSections() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceName.getSession(app).saveAccessToken("access_token=abc&expires_in=0&user_id=42");
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] buttons = {R.id.photosButton, R.id.communitiesButton, R.id.friendsButton, R.id.wallButton, R.id.mediaButton};
        for (int id : buttons) {
            assertTrue(main.findViewById(id) instanceof Button);
        }
    }
}
