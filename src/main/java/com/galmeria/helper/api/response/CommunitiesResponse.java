package com.galmeria.helper.api.response;

import com.google.b.a.d.x;
import com.google.b.a.d.y;
import com.galmeria.helper.model.Community;

import java.util.List;

public class CommunitiesResponse extends BaseResponse {

    /**
     * Read as a plain list, with no count and items wrapper as in the paged responses.
     */
    @x(a = "response")
    private List<Community> communities = y.a();

    public List<Community> getCommunities() {
        return communities;
    }
}
