package com.galmeria.helper.api.response;

import com.google.b.a.d.x;
import com.galmeria.helper.model.Album;

import java.util.List;

public class AlbumResponse extends BaseResponse {

    @x(a = "response")
    private PagedResponse<Album> response;

    /**
     * Throws NullPointerException if response was never set.
     */
    public List<Album> getAlbums() {
        return response.getItems();
    }
}
