/*
 * Generic shape of a paged payload, a "count" number and an "items" array, shared by the paged
 * reply classes.
 */
package com.galmeria.helper.api.response;

import com.google.api.client.util.Key;

import java.util.ArrayList;
import java.util.List;

public class PagedResponse<T> {

    @Key("count")
    private int count;
    @Key("items")
    private List<T> items = new ArrayList<T>();

    public PagedResponse() {}

    /**
     * Sets only the items; count keeps its default of 0.
     */
    public PagedResponse(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public List<T> getItems() {
        return items;
    }
}
