/*
 * Holds one photo mapped from JSON by @Key fields: its ids plus one link field for each photo_N
 * key, each read through a getter.
 */
package com.galmeria.helper.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class Photo implements Serializable {

    @Key("id")
    private long id;

    @Key("album_id")
    private long albumId;

    @Key("owner_id")
    private long ownerId;

    /**
     * Each photo_N field stays null when the response omits that key.
     */
    @Key("photo_130")
    private String photo130;

    @Key("photo_604")
    private String photo604;

    @Key("photo_75")
    private String photo75;

    @Key("photo_807")
    private String photo807;

    @Key("photo_1280")
    private String photo1280;

    @Key("photo_2560")
    private String photo2560;

    public long getId() {
        return id;
    }

    public String getPhoto130() {
        return photo130;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getPhoto604() {
        return photo604;
    }

    /**
     * Returns the same photo604 field as getPhoto604, so both names always give one value.
     */
    public String getPhoto604Url() {
        return photo604;
    }

    public String getPhoto807() {
        return photo807;
    }

    public String getPhoto1280() {
        return photo1280;
    }

    public String getPhoto2560() {
        return photo2560;
    }
}
