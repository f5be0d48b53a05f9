/*
 * Maps a paged post reply, exposing the parsed "count" value separately from the posts in the
 * items array.
 */
package com.galmeria.helper.api.response;

import com.google.api.client.util.Key;
import com.galmeria.helper.model.Post;

import java.util.List;

public class PostResponse extends BaseResponse {

    @Key("response")
    private PagedResponse<Post> response;

    public int getCount() {
        return response.getCount();
    }

    public List<Post> getPosts() {
        return response.getItems();
    }
}
