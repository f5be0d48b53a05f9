package com.galmeria.helper.model;

import com.google.b.a.d.x;

import java.io.Serializable;

public class Community implements Serializable {

    @x(a = "id")
    private long id;

    @x(a = "name")
    private String name;

    /**
     * Kept as a raw string; no conversion to CommunityType happens in this class.
     */
    @x(a = "type")
    private String type;

    @x(a = "is_admin")
    private int isAdmin;

    @x(a = "photo_100")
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
