/*
 * Holds one video mapped from JSON by @Key fields: its id, owner id, title and photo_130 image
 * link, each read through a getter.
 */
package com.galmeria.helper.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class Video implements Serializable {

    @Key("id")
    private long id;

    @Key("owner_id")
    private long ownerId;

    @Key("title")
    private String title;

    @Key("photo_130")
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
