/*
 * Holds one community parsed from JSON by @Key fields, read through getters.
 */
package com.galmeria.helper.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class Community implements Serializable {

    @Key("id")
    private long id;

    @Key("name")
    private String name;

    /**
     * Kept as the raw string from the type key, not converted to a CommunityType value.
     */
    @Key("type")
    private String type;

    @Key("is_admin")
    private int isAdmin;

    @Key("photo_100")
    private String photo100;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getPhoto100() {
        return photo100;
    }
}
