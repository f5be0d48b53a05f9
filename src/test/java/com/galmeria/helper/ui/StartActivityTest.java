/*
 * Saves a session before StartActivity is created, then checks that it goes straight to
 * MainActivity and finishes.
 */
package com.galmeria.helper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galmeria.helper.ServiceName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void withSessionOpensMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // saveAccessToken takes the whole string of response fields; even with expires_in=0 the
        // saved session opens the main screen.
        ServiceName.getSession(app).saveAccessToken("access_token=abc&expires_in=0&user_id=42");
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
