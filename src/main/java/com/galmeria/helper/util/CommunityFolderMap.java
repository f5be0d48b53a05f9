/*
 * Fixed map from each of the three community types to its folder name, filled once in the
 * constructor.
 */
package com.galmeria.helper.util;

import com.galmeria.helper.model.CommunityType;

import java.util.HashMap;

final class CommunityFolderMap extends HashMap<CommunityType, String> {

    CommunityFolderMap() {
        put(CommunityType.EVENT, "events");
        put(CommunityType.PAGE, "publics");
        put(CommunityType.GROUP, "groups");
    }
}
