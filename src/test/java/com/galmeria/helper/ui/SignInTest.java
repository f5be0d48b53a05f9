/*
 * Runs AppRun.signIn against an account that either accepts or refuses sign-in, then checks the
 * saved session, the next screen started, and that StartActivity finishes.
 */
package com.galmeria.helper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galmeria.helper.AppRun;
import com.galmeria.helper.ServiceName;
import com.galmeria.helper.SessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vkstandin.Account;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInSavesSessionAndOpensMainScreen() throws Exception {
        Account account = new Account();
        account.id = 42;
        account.token = "t0ken";
        // The reset comes before signIn, so that signing in answers with id 42 and token t0ken,
        // which the session must then hold.
        AppRun.reset(account);

        StartActivity start = AppRun.signIn();

        SessionStore session = ServiceName.getSession(start);
        assertEquals("t0ken", session.getAccessToken());
        assertEquals(42, session.getUserId());
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void refusedSignInClosesStart() throws Exception {
        AppRun.reset(new Account());
        // With sign-in refused, the session stays logged out, yet StartActivity still finishes.
        AppRun.VK.setRefuseSignIn(true);

        StartActivity start = AppRun.signIn();

        assertTrue(start.isFinishing());
        // The sign-in page is still the last screen started.
        assertEquals(AuthorizeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ServiceName.getSession(start).isLoggedIn());
    }
}
