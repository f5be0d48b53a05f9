package com.galmeria.helper.api.response;

import com.google.b.a.d.x;

import java.util.List;

public class CountedIdsResponse extends BaseResponse {

    @x(a = "response")
    private PagedResponse<Long> response;

    /**
     * The reported total. It may exceed getIds().size().
     */
    public int getCount() {
        return response.getCount();
    }

    public List<Long> getIds() {
        return response.getItems();
    }
}
