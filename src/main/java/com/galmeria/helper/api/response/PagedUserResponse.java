/*
 * Maps a reply whose "response" key is a paged user object, and returns that object's items.
 */
package com.galmeria.helper.api.response;

import com.google.api.client.util.Key;
import com.galmeria.helper.model.User;

import java.util.List;

public class PagedUserResponse extends BaseResponse {

    @Key("response")
    private PagedResponse<User> response;

    public List<User> getUsers() {
        return response.getItems();
    }
}
