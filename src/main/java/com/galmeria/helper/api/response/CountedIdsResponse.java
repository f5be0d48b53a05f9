/*
 * Maps a paged reply of numeric ids, exposing both the parsed "count" value and the ids in the
 * items array.
 */
package com.galmeria.helper.api.response;

import com.google.api.client.util.Key;

import java.util.List;

public class CountedIdsResponse extends BaseResponse {

    @Key("response")
    private PagedResponse<Long> response;

    public int getCount() {
        return response.getCount();
    }

    public List<Long> getIds() {
        return response.getItems();
    }
}
