package com.galmeria.helper.api.response;

import com.google.b.a.d.x;
import com.galmeria.helper.model.User;

import java.util.List;

public class PagedUserResponse extends BaseResponse {

    @x(a = "response")
    private PagedResponse<User> response;

    /**
     * Throws NullPointerException if response was never set.
     */
    public List<User> getUsers() {
        return response.getItems();
    }
}
