/*
 * Robolectric tests of the app's photo jobs, run against a signed-in account of two users, one
 * community and three albums. Each test opens the Photos screen or another owner's album list the
 * way the UI does, then drives the album menu, the photo grid and its action mode. The helpers
 * build on one another: albumMenu presses a button in the first album's menu dialog, and
 * albumPhotos follows the photos button from there to the grid. AppRun.runTasks follows each step
 * so that pending app work has ended before anything is asserted. Results are read back from the
 * served account state (photosIn) or from files under AppRun.STORAGE (saved).
 */
package com.galmeria.helper.ui.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.widget.CollapsibleActionViewWrapper;
import com.actionbarsherlock.widget.SearchView;
import com.galmeria.helper.AppRun;
import com.galmeria.helper.R;
import com.galmeria.helper.ui.BaseActivity;
import com.galmeria.helper.ui.PhotosActivity;
import com.galmeria.helper.ui.SearchResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vkstandin.Account;

/**
 * Albums, their photos, and saving, copying and moving them.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosJobsTest {

    @Before
    public void signedIn() {
        // Album 1 (photos 11 and 12) is the user's own, album 2 (photos 21 and 22) belongs to
        // friend 1002, and album 3 (photo 31) carries owner -502, the community 502 with its sign
        // flipped.
        AppRun.reset(Account.fromJson("""
                {"id": 1001, "token": "tok",
                 "users": [{"id": 1001, "first_name": "Анна", "last_name": "Иванова", "screen_name": "anna"},
                           {"id": 1002, "first_name": "Борис", "last_name": "Петров", "screen_name": "boris"}],
                 "friends": [1002],
                 "groups": [{"id": 502, "name": "Новости", "screen_name": "citynews", "type": "page"}],
                 "albums": [{"id": 1, "owner_id": 1001, "title": "Отпуск"}, {"id": 2, "owner_id": 1002, "title": "Горы"},
                            {"id": 3, "owner_id": -502, "title": "Город"}],
                 "photos": [{"id": 11, "album_id": 1, "owner_id": 1001}, {"id": 12, "album_id": 1, "owner_id": 1001},
                            {"id": 21, "album_id": 2, "owner_id": 1002}, {"id": 22, "album_id": 2, "owner_id": 1002},
                            {"id": 31, "album_id": 3, "owner_id": -502}]}"""));
        AppRun.saveSession();
    }

    private static <T extends FragmentActivity> T open(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start and resume. runTasks then lets the loads
        // begun in those callbacks finish before the caller reads any views.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppRun.runTasks();
        return activity;
    }

    private static Fragment content(FragmentActivity activity) {
        // Gives null when the screen added no content fragment, as after a failed link lookup.
        return activity.getSupportFragmentManager().findFragmentByTag("ContentFragment");
    }

    /** The title of each album row, then its photo count. */
    private static List<String> albumRows(Fragment albums) {
        ListView list = (ListView) albums.getView().findViewById(R.id.friendsListView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter, so rows count even where the ListView has
            // laid none out; one album of two photos gives ["Отпуск", "Фотографии 2"].
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.titleTextView)).getText().toString());
            rows.add(((TextView) row.findViewById(R.id.photosTextView)).getText().toString());
        }
        return rows;
    }

    private static void tap(AbsListView list, int position) {
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        // Idling the main looper runs posted work, such as the dialog fragment's commit, so that
        // the menu can be found by its tag afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Photos screen, as the home screen's button opens it. */
    private static PhotosActivity photosScreen() {
        // Replays the intent that the home button started, rather than building one, so the Photos
        // screen gets the same extras it gets in use.
        return open(PhotosActivity.class, shadowOf(AppRun.tapHome(R.id.photosButton)).getNextStartedActivity());
    }

    /**
     * The albums of ownerId where the app lists them, own ones on the Photos screen's first tab,
     * and a tap on the first one's menu button; returns the screen that lists them.
     */
    private static FragmentActivity albumMenu(long ownerId, int button) {
        // The job that runs is picked by the button: the tests press photosButton to open the
        // photos, communitiesButton to save the album and moveButton to copy it.
        FragmentActivity screen = photosScreen();
        Fragment albums = screen.getSupportFragmentManager().findFragmentByTag("my_albums");
        // Another owner's albums open through launchFragmentWithArgs in a new BaseActivity, and
        // that activity's content fragment replaces the tab as the list to tap.
        if (ownerId != AppRun.VK.account().id) {
            BaseActivity.launchFragmentWithArgs(screen, AlbumsFragment.class, AlbumsFragment.createArguments(ownerId));
            screen = open(BaseActivity.class, shadowOf(screen).getNextStartedActivity());
            albums = content(screen);
        }
        tap((ListView) albums.getView().findViewById(R.id.friendsListView), 0);
        DialogFragment menu = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("album_action_tag");
        menu.getDialog().findViewById(button).performClick();
        AppRun.runTasks();
        return screen;
    }

    private static AlbumPhotosFragment albumPhotos(long ownerId) {
        FragmentActivity albums = albumMenu(ownerId, R.id.photosButton);
        return (AlbumPhotosFragment) content(open(BaseActivity.class, shadowOf(albums).getNextStartedActivity()));
    }

    private static AbsListView grid(AlbumPhotosFragment photos) {
        return (AbsListView) photos.getView().findViewById(R.id.photosGridView);
    }

    /** Checks the photo's cell as the grid shows it on screen. */
    private static void check(AlbumPhotosFragment photos, int position) {
        // getChildAt counts the cells laid out on screen, so position matches the photo only while
        // every cell is visible.
        grid(photos).getChildAt(position).findViewById(R.id.checkBox).performClick();
    }

    private static File saved(String album, long photoId) {
        // saved("Отпуск", 11) is STORAGE/VkHelper/Photo/Отпуск/VkHelper_11.jpg.
        return new File(AppRun.STORAGE, "VkHelper/Photo/" + album + "/VkHelper_" + photoId + ".jpg");
    }

    /**
     * Counts the photos in the account's own album of that title, as the server holds them after
     * the app's calls. -1 means no such album exists, which shows that a copy never made one.
     */
    private static int photosIn(String title) {
        Account account = AppRun.VK.account();
        for (Account.Album album : account.albums) {
            if (album.ownerId == account.id && album.title.equals(title)) {
                return (int) account.photos.stream().filter(p -> p.ownerId == account.id && p.albumId == album.id).count();
            }
        }
        return -1;
    }

    @Test
    public void myAlbumsTabListsOwnAlbums() {
        PhotosActivity photos = photosScreen();
        Fragment albums = photos.getSupportFragmentManager().findFragmentByTag("my_albums");
        assertEquals(List.of("Отпуск", "Фотографии 2"), albumRows(albums));
    }

    @Test
    public void friendsTabOpensFriendsAlbums() {
        PhotosActivity photos = open(PhotosActivity.class, null);
        photos.getSupportActionBar().selectTab(photos.getSupportActionBar().getTabAt(1));
        AppRun.runTasks();
        Fragment friends = photos.getSupportFragmentManager().findFragmentByTag("friends_albums");
        tap((AbsListView) friends.getView().findViewById(R.id.endlessListView), 0);

        BaseActivity albums = open(BaseActivity.class, shadowOf(photos).getNextStartedActivity());
        assertEquals(List.of("Горы", "Фотографии 2"), albumRows(content(albums)));
    }

    @Test
    public void linksOpenAlbumsOfProfileOrCommunity() {
        PhotosActivity photos = open(PhotosActivity.class, null);
        // The window makes the options menu.
        Menu menu = new RoboMenu(photos);
        photos.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        // Three rounds: boris gives the friend's album, citynews gives the community's one-photo
        // album, and nobody matches no user, so its result screen shows no list and adds no rows.
        int[] fields = {R.id.menuUserAlbums, R.id.menuCommunityAlbums, R.id.menuUserAlbums};
        String[] links = {"https://vk.com/boris", "https://vk.com/citynews", "https://vk.com/nobody"};
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < links.length; i++) {
            SearchView field = (SearchView) ((CollapsibleActionViewWrapper) menu.findItem(fields[i]).getActionView()).unwrap();
            field.setQuery(links[i], true);
            // A pause while the lookup runs, as a call would make.
            SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
                    shadowOf(photos).getNextStartedActivity()).setup().pause().resume().get();
            AppRun.runTasks();
            if (content(result) != null) {
                shown.addAll(albumRows(content(result)));
            }
        }
        assertEquals(List.of("Горы", "Фотографии 2", "Город", "Фотографии 1"), shown);
        // This is the last toast, so it comes from the failed nobody lookup.
        assertEquals(AppRun.app().getString(R.string.error_illegal_id), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumMenuShowsPhotosOnScreenToCheck() {
        AlbumPhotosFragment photos = albumPhotos(1001);
        AbsListView grid = grid(photos);
        // One laid-out cell per photo, each with a height, so that check() can reach both.
        assertEquals(2, grid.getChildCount());
        assertTrue(grid.getChildAt(0).getHeight() > 0);
        assertTrue(grid.getChildAt(1).getHeight() > 0);

        check(photos, 0);
        check(photos, 1);
        com.actionbarsherlock.view.Menu actions = photos.actionMode.getMenu();
        assertTrue(actions.findItem(R.id.menuSave).isVisible());
        assertTrue(actions.findItem(R.id.menuReplace).isVisible());
    }

    @Test
    public void albumMenuSavesAlbumToStorage() {
        albumMenu(1001, R.id.communitiesButton);
        assertTrue(saved("Отпуск", 11).length() > 0);
        assertTrue(saved("Отпуск", 12).length() > 0);
    }

    @Test
    public void albumMenuCopiesOthersAlbum() {
        albumMenu(1002, R.id.moveButton);
        assertEquals(2, photosIn("Горы"));
    }

    @Test
    public void albumMenuTasksEndOnAnExpiredSession() {
        // Only the served token changes, so the app's stored token stops matching. Methods that
        // need a token then fail with error 5, while photos.getAlbums, which needs none, still
        // lists the albums to tap.
        AppRun.VK.account().token = "expired";
        albumMenu(1001, R.id.communitiesButton);
        assertEquals("User authorization failed", ShadowToast.getTextOfLatestToast());
        albumMenu(1002, R.id.moveButton);
        // The failed copy left no own album titled Горы.
        assertEquals(-1, photosIn("Горы"));
    }

    @Test
    public void checkedPhotosAreSaved() {
        AlbumPhotosFragment photos = albumPhotos(1002);
        // Cell 1 is photo 22, so only that file is written.
        check(photos, 1);
        photos.actionMode.getMenu().performIdentifierAction(R.id.menuSave, 0);
        AppRun.runTasks();

        assertFalse(saved("Горы", 21).exists());
        assertTrue(saved("Горы", 22).length() > 0);
    }

    @Test
    public void checkedPhotosMoveToChosenOrNewAlbum() {
        AlbumPhotosFragment photos = albumPhotos(1002);
        check(photos, 0);
        photos.actionMode.getMenu().performIdentifierAction(R.id.menuReplace, 0);
        AppRun.runTasks();
        DialogFragment chooser = (DialogFragment) photos.getFragmentManager().findFragmentByTag("album_photo_tag");
        // Row 0 is the own album Отпуск, which grows from two photos to three.
        tap((ListView) chooser.getDialog().findViewById(R.id.albumsListView), 0);
        AppRun.runTasks();
        assertEquals(3, photosIn("Отпуск"));

        check(photos, 1);
        photos.actionMode.getMenu().performIdentifierAction(R.id.menuReplace, 0);
        AppRun.runTasks();
        chooser = (DialogFragment) photos.getFragmentManager().findFragmentByTag("album_photo_tag");
        View create = chooser.getDialog().findViewById(R.id.createButton);
        create.performClick();
        // An empty name creates nothing and only shows this toast.
        assertEquals(AppRun.app().getString(R.string.error_empty_name), ShadowToast.getTextOfLatestToast());
        ((EditText) chooser.getDialog().findViewById(R.id.newAlbumNameEditText)).setText("Новый");
        create.performClick();
        AppRun.runTasks();
        assertEquals(1, photosIn("Новый"));
    }
}
