package com.galmeria.helper.api.response;

import com.google.b.a.d.x;
import com.google.b.a.d.y;
import com.galmeria.helper.model.User;

import java.util.List;

public class UserListResponse extends BaseResponse {

    /**
     * Read as a plain list rather than as a paged response.
     */
    @x(a = "response")
    private List<User> users = y.a();

    public List<User> getUsers() {
        return users;
    }
}
