/*
 * Signs in as user 1001 before each test and drives MainActivity through Robolectric: it taps home
 * buttons and reads which screen was started, picks menu items, and starts the activity again and
 * again to reach the rate and share prompts. The prompts are looked up as fragments tagged with
 * MainActivity's class name. Their outcome is read from the SessionStore flags, or from the
 * account's wall after the tasks have run.
 */
package com.galmeria.helper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galmeria.helper.AppRun;
import com.galmeria.helper.R;
import com.galmeria.helper.ServiceName;
import com.galmeria.helper.SessionStore;
import com.galmeria.helper.ui.browse.CommunitiesStatisticFragment;
import com.galmeria.helper.ui.browse.FriendPagesFragment;
import com.galmeria.helper.ui.browse.MediaFragment;
import com.galmeria.helper.ui.browse.WallFragment;
import com.galmeria.helper.ui.dialog.RateDialog;
import com.galmeria.helper.ui.dialog.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vkstandin.Account;

/**
 * The home screen, About, Log out, and the rate and share prompts.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private SessionStore session;

    @Before
    public void signedIn() {
        AppRun.reset(Account.fromJson("{\"id\": 1001, \"token\": \"tok\"}"));
        AppRun.saveSession();
        session = ServiceName.getSession(AppRun.app());
    }

    /**
     * setup takes the activity through create, start and resume, so a prompt shown on start is
     * already attached when the test looks for it.
     */
    private MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Screens hosted in a shared activity carry their fragment class in ExtraContentFragmentClass,
     * while the others are named by the intent's component, so either way the result is a class
     * name.
     */
    private static String startedScreen(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        String fragment = intent.getStringExtra("ExtraContentFragmentClass");
        return fragment != null ? fragment : intent.getComponent().getClassName();
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity main = startMain();
        // The two arrays pair by index; photos is the one button that opens an activity of its
        // own.
        int[] buttons = {R.id.photosButton, R.id.communitiesButton, R.id.friendsButton, R.id.wallButton, R.id.mediaButton};
        Class<?>[] screens = {PhotosActivity.class, CommunitiesStatisticFragment.class, FriendPagesFragment.class,
                WallFragment.class, MediaFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), startedScreen(main));
        }
    }

    @Test
    public void aboutShowsNameAndVersion() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.menuAbout);
        // Running the pending transactions makes the About dialog fragment show before the latest
        // dialog is read.
        main.getSupportFragmentManager().executePendingTransactions();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        assertEquals("Версия 1.0", ((TextView) dialog.findViewById(R.id.versionTextView)).getText().toString());
    }

    @Test
    public void logoutClearsSessionAndAsksForSignIn() {
        MainActivity main = startMain();
        // Logging out clears the session and finishes main; the intent it starts, run in
        // StartActivity with no session, goes on to AuthorizeActivity for a result.
        shadowOf(main).clickMenuItem(R.id.menuLogout);

        assertFalse(session.isLoggedIn());
        assertTrue(main.isFinishing());
        Intent start = shadowOf(main).getNextStartedActivity();
        StartActivity startActivity = Robolectric.buildActivity(StartActivity.class, start).setup().get();
        assertEquals(AuthorizeActivity.class.getName(),
                shadowOf(startActivity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void fourthStartAsksToRateAndShareOpensMarket() {
        // The count is kept across starts: the first three show no prompt, and the fourth shows
        // RateDialog.
        for (int i = 0; i < 3; i++) {
            assertNull(startMain().getSupportFragmentManager().findFragmentByTag(MainActivity.class.getName()));
        }
        MainActivity main = startMain();
        RateDialog rate = (RateDialog) main.getSupportFragmentManager().findFragmentByTag(MainActivity.class.getName());
        ((AlertDialog) rate.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's work finish before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The positive button opens the app's market page and stops any further rate prompt.
        assertEquals("market://details?id=com.galmeria.helper", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(session.shouldShowRateDialog());
    }

    @Test
    public void shareDialogPostsToWall() {
        // With the app already rated and a request already made, the share prompt can come instead
        // of the rate prompt.
        session.markRated();
        session.markSuccessfulRequest();
        ShareDialog share = null;
        // The prompt comes at random, one start in four.
        for (int i = 0; i < 200 && share == null; i++) {
            // 200 tries make a miss very unlikely: at one start in four, the chance of seeing no
            // prompt is (3/4)^200.
            share = (ShareDialog) startMain().getSupportFragmentManager().findFragmentByTag(MainActivity.class.getName());
        }
        assertNotNull(share);
        ((AlertDialog) share.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The post is made by a task, so it reaches the wall only after runTasks; it is posted as
        // user 1001 with the share_vk_wall text.
        AppRun.runTasks();

        Account.Post post = AppRun.VK.account().wall.get(0);
        assertEquals(1001, post.fromId);
        assertEquals(AppRun.app().getString(R.string.share_vk_wall), post.text);
        assertTrue(session.isShared());
    }
}
