/*
 * Maps a reply whose "response" key is a paged community object; only its items are exposed, not
 * its count.
 */
package com.galmeria.helper.api.response;

import com.google.api.client.util.Key;
import com.galmeria.helper.model.Community;

import java.util.List;

public class PagedCommunityResponse extends BaseResponse {

    @Key("response")
    private PagedResponse<Community> response;

    public List<Community> getCommunities() {
        return response.getItems();
    }
}
