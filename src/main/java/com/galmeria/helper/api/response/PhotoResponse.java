/*
 * Maps a reply whose "response" key is a paged photo object, and returns that object's items.
 */
package com.galmeria.helper.api.response;

import com.google.api.client.util.Key;
import com.galmeria.helper.model.Photo;

import java.util.List;

public class PhotoResponse extends BaseResponse {

    @Key("response")
    private PagedResponse<Photo> response;

    public List<Photo> getPhotos() {
        return response.getItems();
    }
}
