/*
 * Holds a post's id, parsed from the JSON id key.
 */
package com.galmeria.helper.model;

import com.google.api.client.util.Key;

public class Post {

    @Key("id")
    private long postId;

    public long getPostId() {
        return postId;
    }
}
