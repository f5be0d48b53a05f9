/*
 * Holds one album size entry, mapping the JSON key src to a link read through its getter.
 */
package com.galmeria.helper.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class AlbumSize implements Serializable {

    @Key("src")
    private String sourceLink;

    public String getSourceLink() {
        return sourceLink;
    }
}
