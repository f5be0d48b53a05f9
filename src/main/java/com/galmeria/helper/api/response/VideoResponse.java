/*
 * Maps a paged video reply, giving the videos from the items array and the parsed "count" value.
 */
package com.galmeria.helper.api.response;

import com.google.api.client.util.Key;
import com.galmeria.helper.model.Video;

import java.util.List;

public class VideoResponse extends BaseResponse {

    @Key("response")
    private PagedResponse<Video> response;

    public List<Video> getVideos() {
        return response.getItems();
    }

    public int getCount() {
        return response.getCount();
    }
}
