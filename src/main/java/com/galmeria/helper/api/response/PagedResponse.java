package com.galmeria.helper.api.response;

import com.google.b.a.d.x;

import java.util.ArrayList;
import java.util.List;

public class PagedResponse<T> {

    @x(a = "count")
    private int count;
    @x(a = "items")
    private List<T> items = new ArrayList<T>();

    public PagedResponse() {}

    /**
     * The count stays 0 here. For example, three items still give getCount() == 0.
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
