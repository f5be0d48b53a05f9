/*
 * Signs in as user 1001 with four friends, four communities, three posts, three audios and three
 * videos, then drives the real screens: opening sections from home, tapping buttons, confirming
 * dialogs, checking list rows and picking action-mode items. After each action runTasks lets the
 * queued clean finish, and the test reads the Account that the cleans change. The helpers build on
 * each other: started builds the activity from the last intent started, opened adds a runTasks,
 * and openSection and openFrom begin from a home button or from a screen's button. Two tests start
 * tasks without waiting, to stop a clean midway or to begin a second clean during the first.
 */
package com.galmeria.helper.ui.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.TextView;

import com.galmeria.helper.AppRun;
import com.galmeria.helper.R;
import com.galmeria.helper.ui.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import vkstandin.Account;

/**
 * Communities, friends, wall, audios, videos, the audio cache, and stopping and overlapping cleans.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanJobsTest {

    private Account account;

    @Before
    public void signedIn() {
        // Friend 2001 was seen just now, while 2004's fixed last_seen lies far enough back to
        // count as unseen for a year, as the counts checked below show.
        long now = System.currentTimeMillis() / 1000;
        AppRun.reset(Account.fromJson("""
                {"id": 1001, "token": "tok",
                 "users": [{"id": 2001, "first_name": "Алла", "last_name": "Агеева", "last_seen": %d},
                           {"id": 2002, "first_name": "Борис", "last_name": "Белов", "deactivated": "deleted"},
                           {"id": 2003, "first_name": "Вера", "last_name": "Волкова", "deactivated": "banned"},
                           {"id": 2004, "first_name": "Глеб", "last_name": "Гусев", "last_seen": 1500000000}],
                 "friends": [2001, 2002, 2003, 2004],
                 "groups": [{"id": 501, "name": "Чай", "type": "group"}, {"id": 502, "name": "Кофе", "type": "page"},
                            {"id": 503, "name": "Новости", "type": "page"}, {"id": 504, "name": "Концерт", "type": "event"}],
                 "member_of": [501, 502, 503, 504],
                 "wall": [{"id": 1, "from_id": 1001}, {"id": 2, "from_id": 2001}, {"id": 3, "from_id": 1001}],
                 "audios": [{"id": 7001, "owner_id": 1001, "artist": "Кино", "title": "Группа крови"},
                            {"id": 7002, "owner_id": 1001, "artist": "ДДТ", "title": "Осень"},
                            {"id": 7003, "owner_id": 1001, "artist": "Аквариум", "title": "Город"}],
                 "videos": [{"id": 8001, "owner_id": 1001, "title": "Закат"}, {"id": 8002, "owner_id": 1001, "title": "Море"},
                            {"id": 8003, "owner_id": 1001, "title": "Горы"}]}""".formatted(now)));
        AppRun.saveSession();
        // Read once after reset; tests add to it with addPosts and read it back after each clean.
        account = AppRun.VK.account();
    }

    /** The screen that the last tap on from opened, before its first results are in. */
    private static BaseActivity started(android.app.Activity from) {
        // Takes the next started intent from Robolectric's queue, so each call consumes one
        // intent.
        return Robolectric.buildActivity(BaseActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The same, with its first results in. */
    private static BaseActivity opened(android.app.Activity from) {
        BaseActivity screen = started(from);
        // runTasks lets the screen's first load finish before the screen is returned.
        AppRun.runTasks();
        return screen;
    }

    /** A home screen button's screen. */
    private static BaseActivity openSection(int button) {
        return opened(AppRun.tapHome(button));
    }

    /** A screen's button that opens another screen. */
    private static BaseActivity openFrom(BaseActivity screen, int button) {
        content(screen).getView().findViewById(button).performClick();
        return opened(screen);
    }

    private static Fragment content(BaseActivity screen) {
        return screen.getSupportFragmentManager().findFragmentByTag("ContentFragment");
    }

    private static String text(BaseActivity screen, int id) {
        return ((TextView) content(screen).getView().findViewById(id)).getText().toString();
    }

    /** A button that asks first, and yes to its question. */
    private static void clickAndConfirm(BaseActivity screen, int button) {
        content(screen).getView().findViewById(button).performClick();
        // The latest alert dialog is the question the tap has just shown, and idling the looper
        // runs the work of the yes click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the row at position of the screen's list, and picks menuItem of the action bar that opens. */
    private static void checkAndPick(BaseActivity screen, int list, int position, int menuItem) {
        AbsListView rows = (AbsListView) content(screen).getView().findViewById(list);
        // The row is built through the adapter rather than found among the visible children, so
        // any position can be checked.
        rows.getAdapter().getView(position, null, rows).findViewById(R.id.checkBox).performClick();
        // Checking a row starts action mode, whose menu item then runs the clean with the checked
        // rows kept, and runTasks lets it finish.
        actionMode(content(screen)).getMenu().performIdentifierAction(menuItem, 0);
        AppRun.runTasks();
    }

    /**
     * Each list fragment keeps its own actionMode field; any fragment not matched above is cast to
     * AudioCacheFragment.
     */
    private static com.actionbarsherlock.view.ActionMode actionMode(Fragment fragment) {
        if (fragment instanceof CommunitiesFragment) {
            return ((CommunitiesFragment) fragment).actionMode;
        } else if (fragment instanceof FriendsFragment) {
            return ((FriendsFragment) fragment).actionMode;
        } else if (fragment instanceof AudioFragment) {
            return ((AudioFragment) fragment).actionMode;
        } else if (fragment instanceof VideosFragment) {
            return ((VideosFragment) fragment).actionMode;
        }
        return ((AudioCacheFragment) fragment).actionMode;
    }

    /**
     * Takes posts, audios or videos; any other type fails in the cast to Account.Video.
     */
    private static List<Long> ids(List<?> items) {
        List<Long> ids = new ArrayList<>();
        for (Object item : items) {
            ids.add(item instanceof Account.Post ? ((Account.Post) item).id
                    : item instanceof Account.Audio ? ((Account.Audio) item).id
                    : ((Account.Video) item).id);
        }
        return ids;
    }

    private void addPosts(long fromId, int count) {
        for (int i = 0; i < count; i++) {
            Account.Post post = new Account.Post();
            // Ids run from 100 plus the wall's current size, so on a wall of two posts the new
            // post gets 102.
            post.id = 100 + account.wall.size();
            post.fromId = fromId;
            account.wall.add(post);
        }
    }

    @Test
    public void communitiesOverviewCountsAndLeavesByType() {
        BaseActivity screen = openSection(R.id.communitiesButton);
        // One group, two pages and one event, so leaving pages takes away 502 and 503 and leaves
        // 501 and 504.
        assertEquals("1\nГруппы", text(screen, R.id.groupButton));
        assertEquals("2\nСтраницы", text(screen, R.id.pageButton));
        assertEquals("1\nМероприятия", text(screen, R.id.eventButton));

        clickAndConfirm(screen, R.id.pageButton);
        AppRun.runTasks();
        assertEquals(List.of(501L, 504L), account.memberOf);
        clickAndConfirm(screen, R.id.leaveAllButton);
        AppRun.runTasks();
        assertTrue(account.memberOf.isEmpty());
    }

    @Test
    public void chosenCommunitiesAreKept() {
        BaseActivity overview = openSection(R.id.communitiesButton);
        content(overview).getView().findViewById(R.id.chooseButton).performClick();
        // Built as a controller so that recreate can be called on it later.
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class,
                shadowOf(overview).getNextStartedActivity()).setup();
        AppRun.runTasks();
        // A turn of the screen keeps the rows that were loaded.
        screen.recreate();
        AppRun.runTasks();
        BaseActivity list = screen.get();
        // All four communities are still listed after the recreate.
        assertEquals(4, ((AbsListView) content(list).getView().findViewById(R.id.endlessListView)).getCount());
        // Row 1 is community 502, which is kept, while the other three are left.
        checkAndPick(list, R.id.endlessListView, 1, R.id.menuLeave);
        assertEquals(List.of(502L), account.memberOf);
    }

    @Test
    public void friendsOverviewCountsAndRemovesByKind() {
        // started rather than opened, so the counts have not loaded when the button is tapped.
        BaseActivity screen = started(AppRun.tapHome(R.id.friendsButton));
        // A kind tapped before the counts have come, and yes if it asks.
        content(screen).getView().findViewById(R.id.deletedButton).performClick();
        AlertDialog early = ShadowAlertDialog.getLatestAlertDialog();
        if (early != null) {
            early.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        AppRun.runTasks();
        // The early tap removes no one, whether it asked or not.
        assertEquals(List.of(2001L, 2002L, 2003L, 2004L), account.friends);

        assertEquals("1\nУдалённые", text(screen, R.id.deletedButton));
        assertEquals("1\nЗаблокированные", text(screen, R.id.bannedButton));
        assertEquals("1\nНе заходили год", text(screen, R.id.inactiveButton));

        // Removing the deleted kind drops 2002 alone; removing all then empties the friend list.
        clickAndConfirm(screen, R.id.deletedButton);
        AppRun.runTasks();
        assertEquals(List.of(2001L, 2003L, 2004L), account.friends);
        clickAndConfirm(screen, R.id.removeAllButton);
        AppRun.runTasks();
        assertTrue(account.friends.isEmpty());
    }

    @Test
    public void chosenFriendsAreKept() {
        BaseActivity list = openFrom(openSection(R.id.friendsButton), R.id.chooseButton);
        // Row 0 is friend 2001, so it alone is kept.
        checkAndPick(list, R.id.endlessListView, 0, R.id.menuLeave);
        assertEquals(List.of(2001L), account.friends);
    }

    @Test
    public void wallButtonsClearOthersOwnOrAllPosts() {
        BaseActivity screen = openSection(R.id.wallButton);
        // Others' posts: post 2 by 2001 goes, while posts 1 and 3 by 1001 stay.
        clickAndConfirm(screen, R.id.clearOthersPostsButton);
        AppRun.runTasks();
        assertEquals(List.of(1L, 3L), ids(account.wall));
        addPosts(2001, 1);
        // My posts: 1 and 3 go, and 102, added for 2001, stays; the last clean then takes the
        // whole wall, post 101 included.
        clickAndConfirm(screen, R.id.clearMyPostsButton);
        AppRun.runTasks();
        assertEquals(List.of(102L), ids(account.wall));
        addPosts(1001, 1);
        clickAndConfirm(screen, R.id.clearWallButton);
        AppRun.runTasks();
        assertTrue(account.wall.isEmpty());
    }

    @Test
    public void audiosAreDeletedButTheChecked() {
        BaseActivity media = openSection(R.id.mediaButton);
        // Row 1 is audio 7002, kept while the other two are deleted; deleteAudiosButton then
        // removes it too.
        checkAndPick(openFrom(media, R.id.deleteAudiosExceptButton), R.id.endlessListView, 1, R.id.menuDelete);
        assertEquals(List.of(7002L), ids(account.audios));
        clickAndConfirm(media, R.id.deleteAudiosButton);
        AppRun.runTasks();
        assertTrue(account.audios.isEmpty());
    }

    @Test
    public void videosAreDeletedButTheChecked() {
        BaseActivity media = openSection(R.id.mediaButton);
        // Row 2 is video 8003, the only one kept.
        checkAndPick(openFrom(media, R.id.deleteVideosExceptButton), R.id.endlessListView, 2, R.id.menuDelete);
        assertEquals(List.of(8003L), ids(account.videos));
        clickAndConfirm(media, R.id.deleteVideosButton);
        AppRun.runTasks();
        assertTrue(account.videos.isEmpty());
    }

    /**
     * Registers a package under the client's name; without it the audio cache screen shows the
     * client-not-found message instead of reading the cache.
     */
    private static void installVkClient() {
        PackageInfo client = new PackageInfo();
        client.packageName = "com.vkontakte.android";
        shadowOf(AppRun.app().getPackageManager()).installPackage(client);
    }

    private static File cache(String name) throws IOException {
        // The name is owner_audio, matching audios 7001 and 7002 of user 1001 in the account.
        File file = new File(AppRun.STORAGE, ".vkontakte/cache/audio/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    @Test
    public void cachedAudiosAreNamedAndSaved() throws IOException {
        installVkClient();
        File first = cache("1001_7001");
        File second = cache("1001_7002");
        BaseActivity screen = openFrom(openSection(R.id.mediaButton), R.id.audioCacheButton);
        // Names from the network.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the tasks fetches the names, so the rows show artist and title.
        AppRun.runTasks();

        // Saving row 0 moves 1001_7001 out of the cache into VkHelper/Music as "artist -
        // title.mp3".
        checkAndPick(screen, R.id.audioListView, 0, R.id.menuSave);
        assertFalse(first.exists());
        assertTrue(new File(AppRun.STORAGE, "VkHelper/Music/Кино - Группа крови.mp3").exists());

        // Save all moves what is left, after which the screen shows the empty cache message.
        shadowOf(screen).clickMenuItem(R.id.menuSaveAll);
        AppRun.runTasks();
        assertFalse(second.exists());
        assertTrue(new File(AppRun.STORAGE, "VkHelper/Music/ДДТ - Осень.mp3").exists());
        assertEquals(AppRun.app().getString(R.string.media_error_empty_cache), text(screen, R.id.backgroundErrorTextView));
    }

    @Test
    public void audioCacheNeedsClientAndCache() {
        BaseActivity media = openSection(R.id.mediaButton);
        // Without the client the screen shows the not-found message; with the client but no cached
        // files, it shows the empty cache message.
        assertEquals(AppRun.app().getString(R.string.media_error_vkclient_not_found),
                text(openFrom(media, R.id.audioCacheButton), R.id.backgroundErrorTextView));
        installVkClient();
        assertEquals(AppRun.app().getString(R.string.media_error_empty_cache),
                text(openFrom(media, R.id.audioCacheButton), R.id.backgroundErrorTextView));
    }

    @Test
    public void stopActionEndsTheClean() throws Exception {
        // Ten more posts make thirteen, so the clean is still running when the stop is sent.
        addPosts(1001, 10);
        clickAndConfirm(openSection(R.id.wallButton), R.id.clearWallButton);
        AppRun.startTasks();
        // Allows up to 600000 ms, ten minutes, for the first deletion, checking every 5 ms while
        // tasks run alongside this thread.
        long deadline = System.currentTimeMillis() + 600000;
        while (account.wall.size() == 13) {
            assertTrue("the clean deletes nothing", System.currentTimeMillis() < deadline);
            AppRun.sleep(5);
        }
        // The notification's stop action.
        NotificationManager notifications = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            // Sends actions[0] of each notification, then runTasks lets the stopped clean come to
            // an end.
            notification.actions[0].actionIntent.send();
        }
        AppRun.runTasks();
        // Some posts were deleted and some remain, so the clean ended midway.
        assertTrue(account.wall.size() > 0);
        assertTrue(account.wall.size() < 13);
    }

    @Test
    public void secondCleanWaitsForTheFirst() {
        BaseActivity media = openSection(R.id.mediaButton);
        addPosts(1001, 5);
        clickAndConfirm(openSection(R.id.wallButton), R.id.clearWallButton);
        AppRun.startTasks();
        // Asked while the wall clean is running, the audio clean is refused with the error_wait
        // toast and starts no service.
        clickAndConfirm(media, R.id.deleteAudiosButton);

        assertEquals(AppRun.app().getString(R.string.error_wait), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppRun.app()).peekNextStartedService());
        AppRun.runTasks();
        // Only the wall clean ran: the wall is empty and all three audios remain.
        assertTrue(account.wall.isEmpty());
        assertEquals(3, account.audios.size());
    }
}
