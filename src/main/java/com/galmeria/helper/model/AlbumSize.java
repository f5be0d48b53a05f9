package com.galmeria.helper.model;

import com.google.b.a.d.x;

import java.io.Serializable;

/**
 * Serializable so it can travel inside an Album payload.
 */
public class AlbumSize implements Serializable {

    @x(a = "src")
    private String sourceLink;

    public String getSourceLink() {
        return sourceLink;
    }
}
