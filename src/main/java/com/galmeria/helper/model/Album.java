package com.galmeria.helper.model;

import com.google.b.a.d.x;
import com.google.c.b.m;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so an album can be carried as a task payload in a Bundle.
 */
public class Album implements Serializable {

    @x(a = "id")
    private long albumId;

    @x(a = "owner_id")
    private long ownerId;

    @x(a = "title")
    private String name;

    @x(a = "size")
    private int size;

    @x(a = "sizes")
    private List<AlbumSize> albumSizes = m.a();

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

    /**
     * Returns the field itself, not a copy, so callers' changes affect this album.
     */
    public List<AlbumSize> getAlbumSizes() {
        return albumSizes;
    }
}
