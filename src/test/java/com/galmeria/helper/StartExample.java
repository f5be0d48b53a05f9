/*
 * A runnable walkthrough that resets VK with a stored account, signs in, opens the main screen
 * from the intent StartActivity sent and prints the user id, the title and each button's text.
 */
package com.galmeria.helper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galmeria.helper.ui.MainActivity;
import com.galmeria.helper.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import vkstandin.Account;

/**
 * The README's start: the app from StartActivity, signed in through the VK stand-in with the
 * account of stubs/vk/account.json, and what its main screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // The path is resolved against the working directory of the run.
        AppRun.reset(Account.load(Paths.get("stubs/vk/account.json")));
        StartActivity start = AppRun.signIn();
        // After sign-in, StartActivity's next started activity is taken as the intent for
        // MainActivity.
        Intent next = shadowOf(start).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        System.out.println("Signed in as user " + ServiceName.getSession(main).getUserId());
        System.out.println("Main screen: " + main.getSupportActionBar().getTitle());
        // The buttons are found as the children of photosButton's parent, which is cast to
        // LinearLayout.
        LinearLayout buttons = (LinearLayout) main.findViewById(R.id.photosButton).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // Children that are not buttons are skipped.
            if (buttons.getChildAt(i) instanceof Button) {
                System.out.println("  [" + ((Button) buttons.getChildAt(i)).getText() + "]");
            }
        }
    }
}
