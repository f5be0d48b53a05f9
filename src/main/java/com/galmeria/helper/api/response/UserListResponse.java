/*
 * Maps a reply whose "response" key is a bare user array, unlike the paged user reply; the list
 * starts empty.
 */
package com.galmeria.helper.api.response;

import com.google.api.client.util.Key;
import com.google.api.client.util.Lists;
import com.galmeria.helper.model.User;

import java.util.List;

public class UserListResponse extends BaseResponse {

    @Key("response")
    private List<User> users = Lists.newArrayList();

    public List<User> getUsers() {
        return users;
    }
}
