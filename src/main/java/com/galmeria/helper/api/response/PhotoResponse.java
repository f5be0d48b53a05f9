package com.galmeria.helper.api.response;

import com.google.b.a.d.x;
import com.galmeria.helper.model.Photo;

import java.util.List;

/**
 * Wraps a paged photo list in the shared error envelope.
 */
public class PhotoResponse extends BaseResponse {

    @x(a = "response")
    private PagedResponse<Photo> response;

    /**
     * Throws NullPointerException if response was never set.
     */
    public List<Photo> getPhotos() {
        return response.getItems();
    }
}
