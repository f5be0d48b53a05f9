/*
 * Calls VK API methods over HTTP and returns each JSON reply parsed into a response class. Reads
 * are sent as GET, with parameters built into the query string by buildQuery; writes are sent as
 * POST, with a form built by buildParams to which the access token is added. Reads either go
 * without a token or append it through callAuthorized, so setToken must run before any authorized
 * read or any write. All requests go through one ApiHttpClient, so its timeouts and status
 * handling apply to every method.
 */
package com.galmeria.helper.api;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpTransport;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.galmeria.helper.api.response.AlbumResponse;
import com.galmeria.helper.api.response.AudioResponse;
import com.galmeria.helper.api.response.CommunitiesResponse;
import com.galmeria.helper.api.response.CountedIdsResponse;
import com.galmeria.helper.api.response.PagedCommunityResponse;
import com.galmeria.helper.api.response.PagedUserResponse;
import com.galmeria.helper.api.response.LongValueResponse;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.api.response.SingleAlbumResponse;
import com.galmeria.helper.api.response.UserListResponse;
import com.galmeria.helper.api.response.VideoResponse;
import com.galmeria.helper.api.response.PostResponse;
import com.galmeria.helper.api.response.PhotoResponse;
import com.galmeria.helper.model.CommunityType;
import com.galmeria.helper.model.PostFilter;
import com.galmeria.helper.util.CommunityLookup;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class VkApi {

    /**
     * The system property vk.api.url, when set, points every call at another server.
     */
    private static final String API_URL = System.getProperty("vk.api.url", "https://api.vk.com/method/");

    /**
     * The token is null until setToken runs. In that state callAuthorized writes it into the URL
     * as the text null, while writes fail earlier, in callApiWithParams.
     */
    private String accessToken;
    private ApiHttpClient httpClient;

    /**
     * Turns name/value pairs into a query string: entry 0 is a name, entry 1 its value, and so on,
     * each passed through String.valueOf, so a null value becomes the text null. Example:
     * buildQuery("offset", 0, "count", 20, "v", "5.21") gives ?offset=0&count=20&v=5.21. An odd
     * length throws IllegalArgumentException, and an empty array gives an empty string.
     */
    private String buildQuery(Object... params) {
        Preconditions.checkNotNull(params, "Key-values array must not be null!");
        Preconditions.checkArgument(params.length % 2 == 0, "Array must contain even count of elements");
        StringBuilder paramsBuilder = new StringBuilder();
        int paramCount = params.length / 2;
        for (int i = 0; i < paramCount; i++) {
            int nameIndex = i * 2;
            int valueIndex = nameIndex + 1;
            appendParam(paramsBuilder, String.valueOf(params[nameIndex]), String.valueOf(params[valueIndex]));
        }
        return paramsBuilder.toString();
    }

    /**
     * Uses the same pairing as buildQuery, but into a new HashMap for a POST form, where a
     * repeated name keeps its last value. Each call returns a fresh map, which callApiWithParams
     * then adds the token to.
     */
    private Map<String, String> buildParams(Object... params) {
        Preconditions.checkNotNull(params, "Key-values array must not be null!");
        Preconditions.checkArgument(params.length % 2 == 0, "Array must contain even count of elements");
        Map<String, String> result = Maps.newHashMap();
        int paramCount = params.length / 2;
        for (int i = 0; i < paramCount; i++) {
            int nameIndex = i * 2;
            int valueIndex = nameIndex + 1;
            result.put(String.valueOf(params[nameIndex]), String.valueOf(params[valueIndex]));
        }
        return result;
    }

    private <T> T callApi(String method, Class<T> responseClass) throws HttpException {
        return callApi(method, responseClass, false);
    }

    /**
     * The method argument already carries its query, such as video.get?offset=0, so appendParam
     * finds the ? and joins the token with &.
     */
    private <T> T callApi(String method, Class<T> responseClass, boolean authorize) throws HttpException {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(String.format("%s%s", API_URL, method));
        if (authorize) {
            appendParam(urlBuilder, "access_token", accessToken);
        }
        HttpRequest request = httpClient.buildGetRequest(urlBuilder.toString());
        return httpClient.execute(request, ApiHttpClient.jsonParser, responseClass);
    }

    private <T> T callApiWithParams(String method, Map<String, String> params, Class<T> responseClass)
            throws HttpException {
        // A missing token is rejected with NullPointerException before any request is built.
        Preconditions.checkNotNull(accessToken, "Token must not be null!");
        params.put("access_token", accessToken);
        return callAuthorizedWithParams(method, params, responseClass);
    }

    private <T> T callAuthorized(String method, Class<T> responseClass) throws HttpException {
        return callApi(method, responseClass, true);
    }

    private <T> T callAuthorizedWithParams(String method, Map<String, String> params, Class<T> responseClass)
            throws HttpException {
        // The URL carries no query; every parameter, the token included, travels in the form body.
        String url = API_URL + method;
        HttpRequest request = httpClient.buildPostRequest(url, params);
        return httpClient.execute(request, ApiHttpClient.jsonParser, responseClass);
    }

    // VK methods calls

    public VkApi(boolean logTraffic) {
        // A new client is built on every construction, so each new VkApi, such as the one built
        // after resetClients, has its own ApiHttpClient.
        httpClient = new ApiHttpClient();

        // traffic logging
        if (logTraffic) {
            // Traffic is logged at CONFIG level through the logger named after class HttpTransport, using a
            // LogcatHandler.
            String name = HttpTransport.class.getName();
            Logger logger = Logger.getLogger(name);
            logger.setLevel(Level.CONFIG);
            // add custom handler
            LogcatHandler handler = new LogcatHandler();
            logger.addHandler(handler);
        }
    }

    /**
     * Sent with no token, like getUsers and getGroupById.
     */
    public AlbumResponse getAlbums(long ownerId, int offset, int count) throws HttpException {
        String query = "photos.getAlbums" + buildQuery(
                "owner_id", ownerId,
                "offset", offset,
                "count", count,
                "need_system", 1,
                "need_covers", 1,
                "photo_sizes", 1,
                "v", "5.16");
        return callApi(query, AlbumResponse.class);
    }

    /**
     * Both ids are strings and are placed into the query as given.
     */
    public AudioResponse getAudio(String ownerId, String audioIds) throws HttpException {
        String query = "audio.get" + buildQuery("owner_id", ownerId, "audio_ids", audioIds, "v", "5.21");
        return callAuthorized(query, AudioResponse.class);
    }

    public CountedIdsResponse getGroups(int offset, int count, CommunityType type) throws HttpException {
        String query = "groups.get" + buildQuery("offset", offset, "count", count,
                "v", "5.15");
        // The filter is joined with & because buildQuery here always yields a query that starts
        // with ?. A null type adds no filter.
        if (type != null) {
            query += "&filter=" + CommunityLookup.getFolderName(type);
        }
        return callAuthorized(query, CountedIdsResponse.class);
    }

    public BaseResponse deletePost(long id) throws HttpException {
        // Each method pins its own API version through v, and the versions differ across methods
        // here.
        Map<String, String> params = buildParams("post_id", id, "v", "5.21");
        return callApiWithParams("wall.delete", params, BaseResponse.class);
    }

    /**
     * Writes like this one return BaseResponse, and the caller reads the outcome from that object.
     */
    public BaseResponse deleteVideo(long ownerId, long videoId) throws HttpException {
        Map<String, String> params = buildParams("owner_id", ownerId, "video_id", videoId,
                "v", "5.21");
        return callApiWithParams("video.delete", params, BaseResponse.class);
    }

    public VideoResponse getVideos(int offset, int count) throws HttpException {
        String query = "video.get" + buildQuery("offset", offset, "count", count,
                "v", "5.21");
        return callAuthorized(query, VideoResponse.class);
    }

    public PostResponse getWall(int offset, int count, PostFilter filter) throws HttpException {
        // The filter is sent as its enum constant name in lower case; a null filter throws
        // NullPointerException here.
        String query = "wall.get" + buildQuery("offset", offset, "count", count, "filter", filter.name().toLowerCase(),
                "v", "5.21");
        return callAuthorized(query, PostResponse.class);
    }

    private void appendParam(StringBuilder builder, String paramName, String paramValue) {
        // Looks for ? anywhere in the builder, so the first parameter gets ? and later ones get &.
        // Example: on an empty builder, offset and then count give ?offset=0&count=20.
        String glue = builder.lastIndexOf("?") != -1 ? "&" : "?";
        builder.append(String.format("%s%s=%s", glue, paramName, paramValue));
    }

    public void setToken(String token) {
        // Only null is rejected here; an empty token would be stored and sent.
        accessToken = Preconditions.checkNotNull(token, "Token must not be null!");
    }

    /**
     * Calls the same API method as getAudio, but paged by offset and limit, with limit sent as
     * count.
     */
    public AudioResponse getAudioPage(int offset, int limit) throws HttpException {
        String query = "audio.get" + buildQuery("offset", offset, "count", limit,
                "v", "5.21");
        return callAuthorized(query, AudioResponse.class);
    }

    public SingleAlbumResponse createAlbum(String title) throws HttpException {
        Map<String, String> params = buildParams("title", title,
                "privacy", 0, "v", "5.15");
        return callApiWithParams("photos.createAlbum", params, SingleAlbumResponse.class);
    }

    public BaseResponse deleteFriend(long id) throws HttpException {
        Map<String, String> params = buildParams("user_id", id, "v", "5.20");
        return callApiWithParams("friends.delete", params, BaseResponse.class);
    }

    public BaseResponse deleteAudio(long ownerId, long audioId) throws HttpException {
        Map<String, String> params = buildParams("owner_id", ownerId, "audio_id", audioId,
                "v", "5.21");
        return callApiWithParams("audio.delete", params, BaseResponse.class);
    }

    /**
     * Message and attachments are both form fields; a null one is sent as the text null.
     */
    public BaseResponse postToWall(String message, String attachments) throws HttpException {
        Map<String, String> params = buildParams("message", message, "attachments", attachments,
                "v", "5.16");
        return callApiWithParams("wall.post", params, BaseResponse.class);
    }

    public PagedCommunityResponse getGroupsExtended(int offset, int count) throws HttpException {
        // Apart from the filter, extended=1 is the only difference from getGroups, and the reply
        // is parsed as PagedCommunityResponse instead of CountedIdsResponse.
        String query = "groups.get" + buildQuery("offset", offset, "extended", 1, "count", count,
                "v", "5.15");
        return callAuthorized(query, PagedCommunityResponse.class);
    }

    /**
     * Like movePhoto and copyPhoto, this reads the reply as a LongValueResponse rather than a
     * BaseResponse.
     */
    public LongValueResponse leaveGroup(long id) throws HttpException {
        Map<String, String> params = buildParams("group_id", id, "v", "5.15");
        return callApiWithParams("groups.leave", params, LongValueResponse.class);
    }

    public LongValueResponse movePhoto(long photoId, long targetId) throws HttpException {
        Map<String, String> params = buildParams("photo_id", photoId, "target_album_id", targetId,
                "v", "5.15");
        return callApiWithParams("photos.move", params, LongValueResponse.class);
    }

    public UserListResponse getUsers(String userIds) throws HttpException {
        String query = "users.get" + buildQuery("user_ids", userIds, "v", "5.16");
        return callApi(query, UserListResponse.class);
    }

    public CommunitiesResponse getGroupById(String id) throws HttpException {
        String query = "groups.getById" + buildQuery("group_id", id, "v", "5.16");
        return callApi(query, CommunitiesResponse.class);
    }

    public PagedUserResponse getFriends(int count, int offset) throws HttpException {
        // The argument order is count before offset, unlike the other paged methods. Results are
        // ordered by name and include the photo_100 and last_seen fields.
        String query = "friends.get" + buildQuery("count", count, "offset", offset,
                "fields", "photo_100,last_seen", "order", "name", "v", "5.15");
        return callAuthorized(query, PagedUserResponse.class);
    }

    public LongValueResponse copyPhoto(long ownerId, long photoId) throws HttpException {
        Map<String, String> params = buildParams("owner_id", ownerId, "photo_id", photoId,
                "v", "5.15");
        return callApiWithParams("photos.copy", params, LongValueResponse.class);
    }

    /**
     * Sent as an authorized GET, with the owner and album ids placed into the query as numbers.
     */
    public PhotoResponse getPhotos(long ownerId, long albumId) throws HttpException {
        String query = "photos.get" + buildQuery("owner_id", ownerId, "album_id", albumId,
                "v", "5.15");
        return callAuthorized(query, PhotoResponse.class);
    }

}
