package com.galmeria.helper.model;

import com.google.b.a.d.x;

import java.io.Serializable;

/**
 * The time is kept as the raw long, and it stays 0 when absent.
 */
public class UserLastSeen implements Serializable {

    @x(a = "time")
    private long time;

    public long getTime() {
        return time;
    }
}
