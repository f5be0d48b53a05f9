package com.galmeria.helper.model;

import com.google.b.a.d.x;

import java.io.Serializable;

/**
 * Read-only, with no setters, so the fields change only through deserialization or reflection.
 */
public class Video implements Serializable {

    @x(a = "id")
    private long id;

    @x(a = "owner_id")
    private long ownerId;

    @x(a = "title")
    private String title;

    @x(a = "photo_130")
    private String photo130;

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getPhoto130() {
        return photo130;
    }
}
