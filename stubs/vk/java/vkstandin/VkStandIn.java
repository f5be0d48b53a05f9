/*
 * VK stand-in (stubs/): a small HTTP server on 127.0.0.1 that answers the VK API methods the app
 * calls, its sign-in page and its photo files, from the state of one Account held in memory. Every
 * list is read from that state, and every delete, leave, copy, move, create and post changes it.
 */
package vkstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class VkStandIn {

    /** Methods that the app calls without a token; every other one needs the account's token. */
    private static final List<String> OPEN_METHODS = Arrays.asList("photos.getAlbums", "users.get", "groups.getById");
    private static final long SAVED_PHOTOS_ALBUM = -15;

    private final HttpServer server;
    private Account account = new Account();
    private boolean refuseSignIn;

    public VkStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/method/", this::answerMethod);
        server.createContext("/oauth/authorize", this::answerSignIn);
        server.createContext("/img/", this::answerImage);
        server.start();
    }

    /** The value for the app's vk.api.url setting. */
    public String apiUrl() {
        return base() + "method/";
    }

    public String signInUrl() {
        return base() + "oauth/authorize";
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized Account account() {
        return account;
    }

    public synchronized void setAccount(Account account) {
        this.account = account;
    }

    public synchronized void setRefuseSignIn(boolean refuse) {
        refuseSignIn = refuse;
    }

    /**
     * VK's authorize shows a sign-in and permissions page first. Here the redirect comes at once,
     * and client_id and scope are not checked.
     */
    private synchronized void answerSignIn(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        String fragment = refuseSignIn ? "#error=access_denied"
                : "#access_token=" + account.token + "&expires_in=0&user_id=" + account.id;
        exchange.getResponseHeaders().set("Location", params.get("redirect_uri") + fragment);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    /** A small JPEG of one colour that the file name picks. */
    private void answerImage(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(exchange.getRequestURI().getPath().hashCode() & 0xFFFFFF).getRGB();
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", bytes);
        send(exchange, "image/jpeg", bytes.toByteArray());
    }

    private void answerMethod(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring("/method/".length());
        Map<String, String> params = params(exchange);
        JsonObject answer = new JsonObject();
        synchronized (this) {
            try {
                if (!OPEN_METHODS.contains(method) && !account.token.equals(params.get("access_token"))) {
                    throw new ApiError(5, "User authorization failed");
                }
                if (!params.getOrDefault("v", "5.0").startsWith("5.")) {
                    throw new ApiError(8, "Invalid request: invalid version specified");
                }
                answer.add("response", call(method, params));
            } catch (ApiError e) {
                JsonObject error = new JsonObject();
                error.addProperty("error_code", e.code);
                error.addProperty("error_msg", e.getMessage());
                answer.add("error", error);
            }
        }
        send(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement call(String method, Map<String, String> p) throws ApiError {
        switch (method) {
            case "photos.getAlbums":
                return paged(p, filter(account.albums, a -> a.ownerId == longParam(p, "owner_id")), this::album);
            case "photos.get":
                return paged(p, filter(account.photos, ph -> ph.ownerId == longParam(p, "owner_id")
                        && ph.albumId == longParam(p, "album_id")), this::photo);
            case "photos.createAlbum": {
                Account.Album album = new Account.Album();
                album.id = 1 + account.albums.stream().mapToLong(a -> a.id).max().orElse(0);
                album.ownerId = account.id;
                album.title = p.get("title");
                account.albums.add(album);
                return album(album);
            }
            case "photos.copy": {
                Account.Photo source = find(account.photos, ph -> ph.ownerId == longParam(p, "owner_id")
                        && ph.id == longParam(p, "photo_id"));
                Account.Photo copy = new Account.Photo();
                copy.id = 1 + account.photos.stream().mapToLong(ph -> ph.id).max().orElse(0);
                copy.ownerId = account.id;
                copy.albumId = SAVED_PHOTOS_ALBUM;
                account.photos.add(copy);
                return number(copy.id);
            }
            case "photos.move":
                find(account.photos, ph -> ph.ownerId == account.id && ph.id == longParam(p, "photo_id")).albumId =
                        find(account.albums, a -> a.ownerId == account.id && a.id == longParam(p, "target_album_id")).id;
                return number(1);
            case "users.get": {
                List<String> names = Arrays.asList(p.get("user_ids").split(","));
                List<Account.User> users = filter(account.users,
                        u -> names.contains(String.valueOf(u.id)) || names.contains(u.screenName));
                if (users.isEmpty()) {
                    throw new ApiError(113, "Invalid user id");
                }
                return list(users, this::user);
            }
            case "groups.getById": {
                String name = p.get("group_id");
                return list(Arrays.asList(find(account.groups,
                        g -> name.equals(String.valueOf(g.id)) || name.equals(g.screenName))), this::group);
            }
            case "groups.get": {
                // Filters map onto group types only, so VK's admin filter, which lists the
                // communities the user manages, matches no group here and isAdmin is never read. A
                // comma-separated set such as groups,publics matches nothing either, where VK
                // combines the filters.
                String type = p.get("filter") == null ? null
                        : p.get("filter").replace("groups", "group").replace("publics", "page").replace("events", "event");
                List<Account.Group> groups = filter(account.groups,
                        g -> account.memberOf.contains(g.id) && (type == null || type.equals(g.type)));
                return paged(p, groups, "1".equals(p.get("extended")) ? this::group : g -> number(g.id));
            }
            case "groups.leave":
                account.memberOf.remove(find(account.groups, g -> g.id == longParam(p, "group_id")).id);
                return number(1);
            case "friends.get": {
                List<Account.User> friends = filter(account.users, u -> account.friends.contains(u.id));
                friends.sort(Comparator.comparing((Account.User u) -> u.firstName).thenComparing(u -> u.lastName));
                return paged(p, friends, this::user);
            }
            case "friends.delete": {
                account.friends.remove(find(account.users, u -> u.id == longParam(p, "user_id")).id);
                JsonObject success = new JsonObject();
                success.addProperty("success", 1);
                return success;
            }
            case "wall.get": {
                String filter = p.get("filter");
                // With no filter, only posts from others come back here, whereas VK's wall.get
                // treats a missing filter as all.
                return paged(p, filter(account.wall, post -> "all".equals(filter)
                        || ("owner".equals(filter) == (post.fromId == account.id))), this::tree);
            }
            case "wall.delete":
                account.wall.remove(find(account.wall, post -> post.id == longParam(p, "post_id")));
                return number(1);
            case "wall.post": {
                Account.Post post = new Account.Post();
                post.id = 1 + account.wall.stream().mapToLong(w -> w.id).max().orElse(0);
                post.fromId = account.id;
                post.text = p.get("message");
                post.attachments = p.get("attachments");
                account.wall.add(post);
                JsonObject posted = new JsonObject();
                posted.addProperty("post_id", post.id);
                return posted;
            }
            case "audio.get": {
                if (p.containsKey("audio_ids")) {
                    List<String> ids = Arrays.asList(p.get("audio_ids").split(","));
                    return paged(p, filter(account.audios, a -> a.ownerId == longParam(p, "owner_id")
                            && ids.contains(String.valueOf(a.id))), this::tree);
                }
                return paged(p, account.audios, this::tree);
            }
            case "audio.delete":
                account.audios.remove(find(account.audios, a -> a.ownerId == longParam(p, "owner_id")
                        && a.id == longParam(p, "audio_id")));
                return number(1);
            case "video.get":
                // owner_id is ignored here and every video in the state comes back, while VK lists
                // only the given owner's videos.
                return paged(p, account.videos, this::video);
            case "video.delete":
                account.videos.remove(find(account.videos, v -> v.ownerId == longParam(p, "owner_id")
                        && v.id == longParam(p, "video_id")));
                return number(1);
            default:
                throw new ApiError(3, "Unknown method passed");
        }
    }

    private JsonObject album(Account.Album album) {
        JsonObject json = tree(album);
        json.addProperty("size", filter(account.photos, ph -> ph.ownerId == album.ownerId && ph.albumId == album.id).size());
        JsonArray sizes = new JsonArray();
        for (String size : new String[]{"s", "m", "x"}) {
            JsonObject src = new JsonObject();
            src.addProperty("src", image("album" + album.ownerId + "_" + album.id + size));
            sizes.add(src);
        }
        json.add("sizes", sizes);
        return json;
    }

    private JsonObject photo(Account.Photo photo) {
        JsonObject json = tree(photo);
        for (String size : new String[]{"75", "130", "604", "807", "1280", "2560"}) {
            json.addProperty("photo_" + size, image("photo" + photo.ownerId + "_" + photo.id + "_" + size));
        }
        return json;
    }

    private JsonObject user(Account.User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("first_name", user.firstName);
        json.addProperty("last_name", user.lastName);
        json.addProperty("photo_100", image("user" + user.id));
        if (user.deactivated != null) {
            json.addProperty("deactivated", user.deactivated);
        } else {
            JsonObject lastSeen = new JsonObject();
            lastSeen.addProperty("time", user.lastSeen);
            json.add("last_seen", lastSeen);
        }
        return json;
    }

    private JsonObject group(Account.Group group) {
        JsonObject json = tree(group);
        json.addProperty("photo_100", image("group" + group.id));
        return json;
    }

    private JsonObject video(Account.Video video) {
        JsonObject json = tree(video);
        json.addProperty("photo_130", image("video" + video.ownerId + "_" + video.id));
        return json;
    }

    private String image(String name) {
        return base() + "img/" + name + ".jpg";
    }

    private JsonObject tree(Object item) {
        return Account.GSON.toJsonTree(item).getAsJsonObject();
    }

    private static JsonElement number(long value) {
        return Account.GSON.toJsonTree(value);
    }

    private static <T> List<T> filter(List<T> items, Predicate<T> test) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (test.test(item)) {
                result.add(item);
            }
        }
        return result;
    }

    private static <T> T find(List<T> items, Predicate<T> test) throws ApiError {
        List<T> found = filter(items, test);
        if (found.isEmpty()) {
            throw new ApiError(100, "One of the parameters specified was missing or invalid");
        }
        return found.get(0);
    }

    private static <T> JsonArray list(List<T> items, java.util.function.Function<T, JsonElement> render) {
        JsonArray array = new JsonArray();
        for (T item : items) {
            array.add(render.apply(item));
        }
        return array;
    }

    /** {"count": all, "items": [...]} with offset and count applied. */
    private static <T> JsonObject paged(Map<String, String> p, List<T> items,
                                        java.util.function.Function<T, JsonElement> render) {
        int offset = Math.min(items.size(), p.containsKey("offset") ? Integer.parseInt(p.get("offset")) : 0);
        // Without count the whole list comes back, whereas VK caps some methods by default,
        // wall.get at 20 posts.
        int count = p.containsKey("count") ? Integer.parseInt(p.get("count")) : items.size();
        JsonObject page = new JsonObject();
        page.addProperty("count", items.size());
        page.add("items", list(items.subList(offset, Math.min(items.size(), offset + count)), render));
        return page;
    }

    private static long longParam(Map<String, String> p, String name) {
        return Long.parseLong(p.get(name));
    }

    /** The query's parameters and, for a POST, the form body's. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
