/*
 * Maps a reply whose "response" key is one album object, and returns only that album's id.
 */
package com.galmeria.helper.api.response;

import com.google.api.client.util.Key;
import com.galmeria.helper.model.Album;

public class SingleAlbumResponse extends BaseResponse {

    @Key("response")
    private Album album;

    public long getAlbumId() {
        return album.getAlbumId();
    }
}
