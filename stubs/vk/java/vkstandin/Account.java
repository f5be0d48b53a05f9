/*
 * VK stand-in (stubs/): the state of the one account that the VK API stand-in serves. Tests and
 * the start example fill it, and read it back after the app has worked on it.
 */
package vkstandin;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class Account {

    static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /** The signed-in user's id and the token that the sign-in hands out. */
    public long id;
    public String token;
    /** Every user the server knows, the account's own user and its friends among them. */
    public List<User> users = new ArrayList<>();
    public List<Long> friends = new ArrayList<>();
    /** Every community the server knows; memberOf holds the ids of those the account is in. */
    public List<Group> groups = new ArrayList<>();
    public List<Long> memberOf = new ArrayList<>();
    public List<Album> albums = new ArrayList<>();
    public List<Photo> photos = new ArrayList<>();
    /** The account's wall. */
    public List<Post> wall = new ArrayList<>();
    public List<Audio> audios = new ArrayList<>();
    public List<Video> videos = new ArrayList<>();

    public static Account load(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, Account.class);
        }
    }

    public static Account fromJson(String json) {
        return GSON.fromJson(json, Account.class);
    }

    public static class User {
        public long id;
        public String firstName;
        public String lastName;
        public String screenName;
        /** "deleted" or "banned", or null for an active page. */
        public String deactivated;
        /** Unix seconds of the last visit. */
        public long lastSeen;
    }

    public static class Group {
        public long id;
        public String name;
        public String screenName;
        /** group, page or event */
        public String type;
        public int isAdmin;
    }

    public static class Album {
        public long id;
        public long ownerId;
        public String title;
    }

    public static class Photo {
        public long id;
        public long albumId;
        public long ownerId;
    }

    public static class Post {
        public long id;
        public long fromId;
        public String text;
        public String attachments;
    }

    public static class Audio {
        public long id;
        public long ownerId;
        public String artist;
        public String title;
    }

    public static class Video {
        public long id;
        public long ownerId;
        public String title;
    }
}
