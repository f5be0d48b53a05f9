/*
 * Fixed map from the type strings group, page and event to their title string resources.
 */
package com.galmeria.helper.util;

import com.galmeria.helper.R;

import java.util.HashMap;

final class CommunityTitleMap extends HashMap<String, Integer> {

    CommunityTitleMap() {
        put("group", R.string.community_group);
        put("page", R.string.community_page);
        put("event", R.string.community_event);
    }
}
