/*
 * Lists the three kinds of community: group, page and event.
 */
package com.galmeria.helper.model;

public enum CommunityType {
    GROUP, PAGE, EVENT;
}
