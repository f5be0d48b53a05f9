package com.galmeria.helper.model;

import com.google.b.a.d.x;

import java.io.Serializable;

public class User implements Serializable {

    @x(a = "id")
    private long userId;

    @x(a = "first_name")
    private String firstName;

    @x(a = "last_name")
    private String lastName;

    @x(a = "photo_100")
    private String photo100;

    @x(a = "last_seen")
    private UserLastSeen lastSeen;

    @x(a = "deactivated")
    private String deactivated;

    public long getUserId() {
        return userId;
    }

    public String getPhoto100() {
        return photo100;
    }

    /**
     * A null first or last name prints as "null", for example "null Smith".
     */
    public String getFullName() {
        return firstName + " " + lastName;
    }

    /**
     * Throws NullPointerException when lastSeen is null, so callers must have it set.
     */
    public long getLastSeenTime() {
        return lastSeen.getTime();
    }

    public String getDeactivated() {
        return deactivated;
    }
}
