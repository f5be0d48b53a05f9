/*
 * Holds the time value from a user's last_seen JSON object, read through User.getLastSeenTime.
 */
package com.galmeria.helper.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class UserLastSeen implements Serializable {

    @Key("time")
    private long time;

    public long getTime() {
        return time;
    }
}
