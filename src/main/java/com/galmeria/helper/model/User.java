/*
 * Holds one user mapped from JSON by @Key fields, with the last_seen object parsed into a nested
 * UserLastSeen.
 */
package com.galmeria.helper.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class User implements Serializable {

    @Key("id")
    private long userId;

    @Key("first_name")
    private String firstName;

    @Key("last_name")
    private String lastName;

    @Key("photo_100")
    private String photo100;

    @Key("last_seen")
    private UserLastSeen lastSeen;

    @Key("deactivated")
    private String deactivated;

    public long getUserId() {
        return userId;
    }

    public String getPhoto100() {
        return photo100;
    }

    /**
     * Joins first and last name with one space, e.g. "Ann" and "Lee" give "Ann Lee".
     */
    public String getFullName() {
        return firstName + " " + lastName;
    }

    /**
     * Reads through lastSeen, so it needs last_seen to have been present; with lastSeen null this
     * call throws NullPointerException.
     */
    public long getLastSeenTime() {
        return lastSeen.getTime();
    }

    public String getDeactivated() {
        return deactivated;
    }
}
