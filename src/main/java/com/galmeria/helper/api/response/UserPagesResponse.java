/*
 * Holds three locally assembled user lists, deleted, banned and inactive, and hands one of them
 * back for a given UserPageType.
 */
package com.galmeria.helper.api.response;

import com.galmeria.helper.model.User;
import com.galmeria.helper.model.UserPageType;

import java.util.ArrayList;
import java.util.List;

public class UserPagesResponse extends BaseResponse {
    private final ArrayList<User> deletedUsers;
    private final ArrayList<User> bannedUsers;
    private final ArrayList<User> unactiveUsers;

    /**
     * The lists are stored as given, not copied, so callers and this object share the same list
     * instances.
     */
    public UserPagesResponse(ArrayList<User> deletedUsers, ArrayList<User> bannedUsers,
                             ArrayList<User> unactiveUsers) {
        this.deletedUsers = deletedUsers;
        this.bannedUsers = bannedUsers;
        this.unactiveUsers = unactiveUsers;
    }

    /**
     * A type outside the three cases throws IllegalArgumentException, and a null type makes the
     * switch throw NullPointerException.
     */
    public List<User> getUsersByType(UserPageType type) {
        switch (type) {
            case DELETED:
                return deletedUsers;
            case BANNED:
                return bannedUsers;
            case UNACTIVE:
                return unactiveUsers;
            default:
                throw new IllegalArgumentException("Illegal UserPageType status");
        }
    }
}
