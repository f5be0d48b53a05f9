/*
 * Holds one album parsed from JSON by the google-http-client @Key mapping: each field is filled
 * from its named JSON key and read only through getters.
 */
package com.galmeria.helper.model;

import com.google.api.client.util.Key;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

public class Album implements Serializable {

    @Key("id")
    private long albumId;

    @Key("owner_id")
    private long ownerId;

    @Key("title")
    private String name;

    @Key("size")
    private int size;

    /**
     * Starts as an empty list, so getAlbumSizes returns an empty list when the response carries no
     * sizes key.
     */
    @Key("sizes")
    private List<AlbumSize> albumSizes = Lists.newArrayList();

    public long getAlbumId() {
        return albumId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public List<AlbumSize> getAlbumSizes() {
        return albumSizes;
    }
}
