/*
 * Holds one audio track mapped from JSON by @Key fields, with setters so code can also build a
 * track by hand, and two helpers that format its fields into strings.
 */
package com.galmeria.helper.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class Audio implements Serializable {

    @Key("id")
    private long id;

    @Key("owner_id")
    private long ownerId;

    @Key("artist")
    private String artist;

    @Key("title")
    private String title;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Builds an mp3 file name from artist and title, e.g. artist "A" and title "B" give "A -
     * B.mp3"; a null field prints as "null".
     */
    public String getFileName() {
        return String.format("%s - %s.mp3", artist, title);
    }

    /**
     * Joins owner and track id with an underscore, e.g. owner 5 and id 42 give "5_42"; a negative
     * owner id keeps its minus sign.
     */
    public String getFullId() {
        return String.format("%d_%d", ownerId, id);
    }
}
