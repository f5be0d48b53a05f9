package com.galmeria.helper.model;

import com.google.b.a.d.x;

/**
 * Holds only the id and is not Serializable, unlike the other models.
 */
public class Post {

    @x(a = "id")
    private long postId;

    public long getPostId() {
        return postId;
    }
}
