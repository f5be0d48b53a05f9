/*
 * Test support for running the app under Robolectric. Loading the class starts VK and points the
 * app at it through a system property. reset prepares each test. signIn walks the sign-in flow.
 * startTasks takes the recorded service intents, runs each through a real RequestExecutorService
 * and counts it as pending. COUNTER uncounts a task when the app's listeners hear of it. runTasks
 * repeats both until nothing is pending.
 */
package com.galmeria.helper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.webkit.WebView;

import com.galmeria.helper.task.RequestExecutorService;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.task.TaskListener;
import com.galmeria.helper.ui.AuthorizeActivity;
import com.galmeria.helper.ui.MainActivity;
import com.galmeria.helper.ui.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import vkstandin.Account;
import vkstandin.VkStandIn;

/**
 * Plays the system's part for the app under Robolectric: the VK stand-in that the app is pointed
 * at, the sign-in WebView, and RequestExecutorService, which Robolectric only records.
 */
public final class AppRun {

    /**
     * Static fields start in order, so VK is running and the property set before STORAGE is made
     * and before any test uses the app.
     */
    public static final VkStandIn VK = startStandIn();

    /** External storage: one folder for the whole run, as the app's classes keep its path. */
    public static final File STORAGE = createStorage();

    /** The service's extra that carries a task's ResultReceiver. */
    private static final String RECEIVER = RequestExecutorService.class.getName() + ".Receiver";

    /** Tasks handed to the service whose result has not reached the app yet. */
    private static int pending;

    /**
     * Every outcome lowers pending once. A task dropped by CANCEL_PREVIOUS is counted down by
     * onCancelled; its later result is dropped in onResult, so it is not counted twice.
     */
    private static final TaskListener COUNTER = new TaskListener() {
        @Override
        public void onSucceeded(ServiceTask task, int taskId, Object payload) {
            pending--;
        }

        @Override
        public void onFailed(ServiceTask task, int taskId, Exception error) {
            pending--;
        }

        @Override
        public void onCancelled(ServiceTask task, int taskId) {
            pending--;
        }
    };

    private static VkStandIn startStandIn() {
        try {
            VkStandIn vk = new VkStandIn();
            // The property is set only when AppRun is first used, so the app sees it only if it
            // reads it after that.
            System.setProperty("vk.api.url", vk.apiUrl());
            return vk;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File createStorage() {
        try {
            return Files.createTempDirectory("external-storage").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth-first: children go first, because a folder that is not empty cannot be deleted.
     * listFiles returns null for a plain file, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The stand-in serves this account from now on and signs in, and external storage is empty. */
    public static void reset(Account account) {
        VK.setAccount(account);
        VK.setRefuseSignIn(false);
        // Counts left over from an earlier test are dropped.
        pending = 0;
        delete(STORAGE);
        // delete removed the folder itself, so it is made again before it is set as external
        // storage.
        STORAGE.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
    }

    /** A signed-in session of the stand-in's account, as a sign-in leaves it. */
    public static void saveSession() {
        Account account = VK.account();
        ServiceName.getSession(app()).saveAccessToken("access_token=" + account.token + "&user_id=" + account.id);
    }

    /** The home screen after a tap on one of its buttons. */
    public static MainActivity tapHome(int button) {
        // setup takes the activity through create, start and resume, so its views exist before the
        // click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        return main;
    }

    /**
     * Starts the app and signs in as the WebView would: the query of the page AuthorizeActivity
     * loaded goes to the stand-in, and the address it redirects to goes to the page's client.
     */
    public static StartActivity signIn() throws IOException {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        // The first activity StartActivity started for a result is taken as the sign-in request;
        // if there is none, request is null and the next line throws.
        ShadowActivity.IntentForResult request = shadowOf(start).getNextStartedActivityForResult();
        AuthorizeActivity authorize = Robolectric.buildActivity(AuthorizeActivity.class, request.intent).setup().get();
        WebView webView = (WebView) authorize.findViewById(R.id.webView);
        String query = new URL(shadowOf(webView).getLastLoadedUrl()).getQuery();
        HttpURLConnection connection = (HttpURLConnection) new URL(VK.signInUrl() + "?" + query).openConnection();
        // Redirects are not followed, so the Location header of the sign-in reply can be read.
        connection.setInstanceFollowRedirects(false);
        // Reading a header makes the connection send the request.
        String location = connection.getHeaderField("Location");
        // The page client sees the redirect address as a WebView would report it when that page
        // begins to load.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, location, null);
        // AuthorizeActivity's result is handed back to StartActivity with the request's intent.
        shadowOf(start).receiveResult(request.intent, shadowOf(authorize).getResultCode(),
                shadowOf(authorize).getResultIntent());
        return start;
    }

    /**
     * Runs the service for each task the app has started since, without waiting. Robolectric calls
     * a ResultReceiver on the sending thread; results go to the main thread, as the system's do.
     */
    public static void startTasks() {
        Intent intent;
        // Drains every recorded start; intents for other services are taken and dropped.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(RequestExecutorService.class.getName())) {
                ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
                // A ResultReceiver with a null handler calls onReceiveResult on the sending worker
                // thread; posting to the main looper lets runTasks deliver it on the next idle.
                intent.putExtra(RECEIVER, new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        new Handler(Looper.getMainLooper()).post(() -> receiver.send(resultCode, resultData));
                    }
                });
                // Added for each task, but the listener set keeps one COUNTER, so each result
                // counts down once.
                ServiceName.getMessenger(app()).addListener(COUNTER);
                pending++;
                // Each task gets a new service instance through create, and so its own thread
                // pool; flags 0 and startId 1 are passed to onStartCommand.
                Robolectric.buildService(RequestExecutorService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Runs the started tasks, and those they lead to, until every result has reached the app. */
    public static void runTasks() {
        runTasks(null);
    }

    /** The same, calling whileRunning on the main thread every few milliseconds. */
    public static void runTasks(Runnable whileRunning) {
        // 600000 ms gives the loop ten minutes before the assertion fails.
        long deadline = System.currentTimeMillis() + 600000;
        do {
            // Idling delivers posted results, which lower pending through COUNTER and may start
            // further tasks that startTasks then picks up.
            shadowOf(Looper.getMainLooper()).idle();
            startTasks();
            if (whileRunning != null) {
                whileRunning.run();
            }
            assertTrue("tasks still running", System.currentTimeMillis() < deadline);
            // Sleeps only while worker threads still owe results.
            if (pending > 0) {
                sleep(5);
            }
        } while (pending > 0);
        // One more idle runs what the last callbacks posted, such as the IdleQueueCheck posted
        // after each result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt becomes an unchecked exception, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
