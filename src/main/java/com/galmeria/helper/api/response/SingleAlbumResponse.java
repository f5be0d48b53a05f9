package com.galmeria.helper.api.response;

import com.google.b.a.d.x;
import com.galmeria.helper.model.Album;

public class SingleAlbumResponse extends BaseResponse {

    @x(a = "response")
    private Album album;

    /**
     * Throws NullPointerException when album is null.
     */
    public long getAlbumId() {
        return album.getAlbumId();
    }
}
