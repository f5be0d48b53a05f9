/*
 * Static lookups over two fixed maps: community type to folder name, and type string to title
 * string resource.
 */
package com.galmeria.helper.util;

import com.galmeria.helper.model.CommunityType;

import java.util.Map;

public class CommunityLookup {

    private static final Map<CommunityType, String> FOLDER_NAMES = new CommunityFolderMap();
    private static final Map<String, Integer> TITLE_RES_IDS = new CommunityTitleMap();

    /**
     * The key is the lowercase type string, such as "group".
     */
    public static int getTitleResId(String communityType) {
        return TITLE_RES_IDS.get(communityType);
    }

    /**
     * A type missing from the map returns null.
     */
    public static String getFolderName(CommunityType communityType) {
        return FOLDER_NAMES.get(communityType);
    }
}
