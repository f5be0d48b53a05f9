/*
 * Maps an API reply whose "response" key is a plain array of communities; the list starts empty,
 * so getCommunities returns an empty list rather than null when nothing is parsed.
 */
package com.galmeria.helper.api.response;

import com.google.api.client.util.Key;
import com.google.api.client.util.Lists;
import com.galmeria.helper.model.Community;

import java.util.List;

public class CommunitiesResponse extends BaseResponse {

    @Key("response")
    private List<Community> communities = Lists.newArrayList();

    public List<Community> getCommunities() {
        return communities;
    }
}
