/*
 * Maps an API reply whose "response" object holds a paged album list; getAlbums returns its items,
 * and the error state comes from BaseResponse.
 */
package com.galmeria.helper.api.response;

import com.google.api.client.util.Key;
import com.galmeria.helper.model.Album;

import java.util.List;

public class AlbumResponse extends BaseResponse {

    @Key("response")
    private PagedResponse<Album> response;

    public List<Album> getAlbums() {
        return response.getItems();
    }
}
