/*
 * Plain mutable holder of three counts, one each for groups, pages and events; it has no @Key
 * mappings, so code fills it through its setters rather than from JSON.
 */
package com.galmeria.helper.model;

public class CommunitiesStatistic {

    private int groups;
    private int pages;
    private int events;

    public int getGroups() {
        return groups;
    }

    public void setGroups(int groups) {
        this.groups = groups;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getEvents() {
        return events;
    }

    public void setEvents(int events) {
        this.events = events;
    }
}
