/*
 * Signs in an Account built from JSON, queues cleans on the RequestScheduler from
 * ServiceName.getMessenger, runs them with AppRun.runTasks, and checks the Account afterwards, the
 * notifications posted, or a listener's results. Lists of items to keep are built by parsing JSON
 * through GsonFactory into the app's model classes. Lists of the account's own items are built as
 * JSON arrays spliced into the account text. The audio cache tests create empty files under
 * AppRun.STORAGE and read them back through AudioCacheReader or through a move.
 */
package com.galmeria.helper.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.galmeria.helper.AppRun;
import com.galmeria.helper.ServiceName;
import com.galmeria.helper.api.RequestListener;
import com.galmeria.helper.api.RequestScheduler;
import com.galmeria.helper.api.response.UserPagesResponse;
import com.galmeria.helper.model.Audio;
import com.galmeria.helper.model.Community;
import com.galmeria.helper.model.PostFilter;
import com.galmeria.helper.model.User;
import com.galmeria.helper.model.UserPageType;
import com.galmeria.helper.model.Video;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.util.AudioCacheReader;
import com.google.api.client.json.gson.GsonFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import vkstandin.Account;

/**
 * The rules under the cleans: progress totals, paging, the sorting of friends, and the
 * audio cache's files.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanRulesTest {

    /**
     * Resets to the given account and then saves its session, so the scheduler that is returned
     * acts as that signed-in user.
     */
    private RequestScheduler signIn(String accountJson) {
        AppRun.reset(Account.fromJson(accountJson));
        AppRun.saveSession();
        return ServiceName.getMessenger(AppRun.app());
    }

    /**
     * Wraps one parsed item in a mutable list, the form the scheduler's clean methods take for the
     * items to keep.
     */
    private static <T> List<T> parsed(Class<T> type, String json) throws IOException {
        List<T> items = new ArrayList<>();
        items.add(GsonFactory.getDefaultInstance().fromString(json, type));
        return items;
    }

    /** The first count of the items below, as the app's own objects. */
    private static <T> List<T> first(Class<T> type, int count) throws IOException {
        // Parses ids 1 to count one at a time, so first(Video.class, 200) holds videos 1 to 200 in
        // order.
        List<T> items = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            items.addAll(parsed(type, "{\"id\": " + i + "}"));
        }
        return items;
    }

    /**
     * Builds a JSON field, not an object: items("audios", 2) gives "audios": [{"id": 1,
     * "owner_id": 1, "from_id": 1}, {"id": 2, ...}], with owner and author both 1, the signed-in
     * id.
     */
    private static String items(String field, int count) {
        StringBuilder json = new StringBuilder("\"" + field + "\": [");
        for (int i = 1; i <= count; i++) {
            // The separator goes before every item except the first, so the array has no trailing
            // comma.
            json.append(i > 1 ? ", " : "").append("{\"id\": ").append(i).append(", \"owner_id\": 1, \"from_id\": 1}");
        }
        return json.append("]").toString();
    }

    @Test
    public void progressCountsWhatIsNotKept() throws IOException {
        RequestScheduler scheduler = signIn("""
                {"id": 1, "token": "tok",
                 "users": [{"id": 21, "first_name": "А"}, {"id": 22, "first_name": "Б"}, {"id": 23, "first_name": "В"}],
                 "friends": [21, 22, 23],
                 "groups": [{"id": 51}, {"id": 52}, {"id": 53}], "member_of": [51, 52, 53],
                 %s, %s}""".formatted(items("audios", 3), items("videos", 3)));
        NotificationManager manager = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Set<String> progress = new HashSet<>();
        // Gathers the title and text of every posted notification; the set keeps each distinct
        // line once, however often watch runs.
        Runnable watch = () -> {
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                progress.add(notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                        + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        };

        // Each list names one item to keep, so of three items two go, and the expected text reads
        // 2/2: the total counts only what is not kept.
        scheduler.removeFriends(parsed(User.class, "{\"id\": 22}"));
        AppRun.runTasks(watch);
        scheduler.clearCommunities(parsed(Community.class, "{\"id\": 52}"));
        AppRun.runTasks(watch);
        scheduler.cleanAudios(parsed(Audio.class, "{\"id\": 2}"));
        AppRun.runTasks(watch);
        scheduler.cleanVideos(parsed(Video.class, "{\"id\": 2}"));
        AppRun.runTasks(watch);

        // containsAll rather than equals, since the set may also hold earlier progress lines; the
        // set's text is the failure message.
        assertTrue(progress.toString(), progress.containsAll(List.of("Удаление друзей: Удалено: 2/2",
                "Очистка сообществ: Покинуто: 2/2", "Удаление аудиозаписей: Удалено: 2/2",
                "Удаление видеозаписей: Удалено: 2/2")));
    }

    /**
     * Each clean reads a page at a time, past what it keeps; more than a page is cleaned over
     * several, also when the whole first page is kept. Slow: every item is paced.
     */
    @Test
    public void cleansGoOnPastTheirFirstPage() throws IOException {
        // Each clean has exactly one item beyond what it keeps, and that item comes last, so it is
        // reached only by reading past the kept ones.
        RequestScheduler scheduler = signIn("{\"id\": 1, \"token\": \"tok\", %s, %s, %s}"
                .formatted(items("wall", 101), items("videos", 201), items("audios", 501)));
        scheduler.cleanWall(PostFilter.ALL);
        // Keeps videos 1 to 200 and audios 1 to 500, so only video 201 and audio 501 are left to
        // delete, while the whole wall goes.
        scheduler.cleanVideos(first(Video.class, 200));
        scheduler.cleanAudios(first(Audio.class, 500));
        AppRun.runTasks();

        Account account = AppRun.VK.account();
        assertTrue(account.wall.isEmpty());
        // The first 200 videos remain in order, the last being id 200, so only 201 was removed;
        // the audio checks read the same way with 500.
        assertEquals(200, account.videos.size());
        assertEquals(200, account.videos.get(199).id);
        assertEquals(500, account.audios.size());
        assertEquals(500, account.audios.get(499).id);
    }

    /**
     * Keeps the users' order, so the comparisons below also check the order in which friends are
     * sorted.
     */
    private static List<Long> ids(List<User> users) {
        List<Long> ids = new ArrayList<>();
        for (User user : users) {
            ids.add(user.getUserId());
        }
        return ids;
    }

    @Test
    public void friendsSortIntoDeletedBannedAndUnseenForAYear() {
        // last_seen is in seconds since the epoch, so the current time is taken in seconds too.
        long now = System.currentTimeMillis() / 1000;
        // 31536000 is 365 × 86400 seconds: user 25, last seen exactly that long ago, counts as
        // unseen, while 26, one day more recent, and 21, seen now, do not.
        RequestScheduler scheduler = signIn("""
                {"id": 1, "token": "tok",
                 "users": [{"id": 21, "first_name": "А", "last_seen": %d}, {"id": 22, "first_name": "Б", "deactivated": "deleted"},
                           {"id": 23, "first_name": "В", "deactivated": "banned"}, {"id": 24, "first_name": "Г", "deactivated": "locked"},
                           {"id": 25, "first_name": "Д", "last_seen": %d}, {"id": 26, "first_name": "Е", "last_seen": %d}],
                 "friends": [21, 22, 23, 24, 25, 26]}""".formatted(now, now - 31536000, now - 31536000 + 86400));
        List<Object> results = new ArrayList<>();
        // Collects every result payload; splitUsers delivers one, the UserPagesResponse read
        // below.
        scheduler.addListener(new RequestListener() {
            @Override
            protected void onResult(ServiceTask request, Object params) {
                results.add(params);
            }
        });
        scheduler.splitUsers();
        AppRun.runTasks();

        UserPagesResponse pages = (UserPagesResponse) results.get(0);
        assertEquals(List.of(22L), ids(pages.getUsersByType(UserPageType.DELETED)));
        // "locked" is sorted with "banned", and the ids come in friend-list order.
        assertEquals(List.of(23L, 24L), ids(pages.getUsersByType(UserPageType.BANNED)));
        assertEquals(List.of(25L), ids(pages.getUsersByType(UserPageType.UNACTIVE)));
    }

    /**
     * Creates an empty file with its folders under AppRun.STORAGE; an existing file is left as it
     * is.
     */
    private static File touch(String path) throws IOException {
        File file = new File(AppRun.STORAGE, path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    @Test
    public void cacheFileNamesGiveOwnerAndAudioIds() throws IOException {
        AppRun.reset(new Account());
        // Only names made of two numbers joined by "_", with or without .mp3, are read, so
        // notes.txt, 7_x and the .ogg file are skipped, and a negative owner is kept.
        for (String name : new String[]{"-5_42.mp3", "7_13", "notes.txt", "7_x", "1_2.ogg"}) {
            touch(".vkontakte/cache/audio/" + name);
        }
        // A second cache folder; its files join the same results, so owner 7 ends up with both 13
        // and 14.
        touch(".Kate/audio_cache/7_14.mp3");

        AudioCacheReader reader = new AudioCacheReader();
        Set<String> audios = new HashSet<>();
        for (Audio audio : reader.getAudios()) {
            audios.add(audio.getOwnerId() + " " + audio.getId() + " " + audio.getTitle() + " " + audio.getArtist());
        }
        // The title is the file name without .mp3, and the artist is always "No name".
        assertEquals(Set.of("-5 42 -5_42 No name", "7 13 7_13 No name", "7 14 7_14 No name"), audios);
        Map<String, List<String>> byOwner = reader.getAudioIdsByOwner();
        assertEquals(List.of("42"), byOwner.get("-5"));
        // Only membership is compared for owner 7, since the order of 13 and 14 is not fixed by
        // the test.
        assertEquals(Set.of("13", "14"), new HashSet<>(byOwner.get("7")));
        assertEquals(2, byOwner.size());
    }

    /**
     * An audio of owner 1 that is saved as "A - T<id>.mp3", the name checked for below.
     */
    private static Audio audio(long id) {
        Audio audio = new Audio();
        audio.setOwnerId(1);
        audio.setId(id);
        audio.setArtist("A");
        audio.setTitle("T" + id);
        return audio;
    }

    @Test
    public void audioMoveStopsAtTheFirstMissingFile() throws IOException {
        RequestScheduler scheduler = signIn("{\"id\": 1, \"token\": \"tok\"}");
        touch(".vkontakte/cache/audio/1_1");
        File third = touch(".Kate/audio_cache/1_3.mp3");

        // Moves go in list order: audio 1 is moved to VkHelper/Music, audio 2 has no file so the
        // move stops, and audio 3's cached file stays where it is with no copy made.
        scheduler.moveAudios(List.of(audio(1), audio(2), audio(3)));
        AppRun.runTasks();

        assertTrue(new File(AppRun.STORAGE, "VkHelper/Music/A - T1.mp3").exists());
        assertTrue(third.exists());
        assertFalse(new File(AppRun.STORAGE, "VkHelper/Music/A - T3.mp3").exists());
    }
}
