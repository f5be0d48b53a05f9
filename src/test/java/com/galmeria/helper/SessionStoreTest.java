/*
 * Checks SessionStore's rate-dialog counter, share prompt timing and token parsing on the
 * Robolectric application.
 */
package com.galmeria.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

    private final SessionStore session = new SessionStore(RuntimeEnvironment.getApplication());

    /**
     * Per round, the first three calls return false, and the fourth and fifth return true until
     * resetRateCounter starts the count again; after markRated even a call past the third returns
     * false.
     */
    @Test
    public void rateDialogFromFourthCallUntilRatedOrReset() {
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 3; i++) {
                assertFalse(session.shouldShowRateDialog());
            }
            assertTrue(session.shouldShowRateDialog());
            assertTrue(session.shouldShowRateDialog());
            session.resetRateCounter();
        }
        for (int i = 0; i < 3; i++) {
            session.shouldShowRateDialog();
        }
        session.markRated();
        assertFalse(session.shouldShowRateDialog());
    }

    @Test
    public void shareAskedAfterSuccessfulRequestADayApartUntilShared() {
        assertFalse(session.shouldAskToShare());
        session.markSuccessfulRequest();
        assertTrue(session.shouldAskToShare());
        // 86400000 ms is one day. A share time one minute less than a day ago gives false, and
        // exactly a day ago gives true.
        session.setShareTime(System.currentTimeMillis() - 86400000L + 60000);
        assertFalse(session.shouldAskToShare());
        session.setShareTime(System.currentTimeMillis() - 86400000L);
        assertTrue(session.shouldAskToShare());
        session.markShared();
        assertFalse(session.shouldAskToShare());
    }

    /**
     * The second token has an empty user_id, which throws NumberFormatException, and the first
     * saved token stays readable.
     */
    @Test
    public void malformedUserIdKeepsTheSession() {
        session.saveAccessToken("http://api.vkontakte.ru/blank.html#access_token=a1b2&expires_in=0&user_id=42");
        try {
            session.saveAccessToken("http://api.vkontakte.ru/blank.html#access_token=zz&user_id=");
            fail();
        } catch (NumberFormatException expected) {
            assertEquals("a1b2", session.getAccessToken());
        }
    }
}
