package com.galmeria.helper.jobs;

import android.content.Context;

import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.api.response.UserPagesResponse;
import com.galmeria.helper.model.User;
import com.galmeria.helper.model.UserPageType;
import com.galmeria.helper.task.ServiceTask;

import java.util.ArrayList;

/**
 * Sorts friends into deleted, banned and long-unseen lists. Any deactivated value other than the
 * DELETED label counts as banned.
 */
public class UserSplitTask extends ServiceTask {

    private ArrayList<User> deletedUsers = new ArrayList<>();
    private ArrayList<User> bannedUsers = new ArrayList<>();
    private ArrayList<User> inactiveUsers = new ArrayList<>();

    public UserSplitTask() {
        super(true);
    }

    private void collectInactive(User user) {
        // Divided by 1000 to compare in seconds; the check is inclusive, so someone last seen
        // exactly 365 days ago counts as inactive.
        long currentTime = System.currentTimeMillis() / 1000;
        // not seen for a year (in seconds)
        if (user.getLastSeenTime() + 31536000L <= currentTime) {
            inactiveUsers.add(user);
        }
    }

    private void addByPageType(User user, String type) {
        if (type.equals(UserPageType.DELETED.getLabel())) {
            deletedUsers.add(user);
        } else {
            bannedUsers.add(user);
        }
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi api) throws HttpException {
        // A single getFriends(10000, 0) call with no further paging, so only what this call
        // returns is sorted.
        for (User user : api.getFriends(10000, 0).getUsers()) {
            String type = user.getDeactivated();

            // Deactivated users are never checked for age; only pages without a deactivated value
            // can land in inactiveUsers.
            if (type != null ) {
                addByPageType(user, type);
            } else {
                collectInactive(user);
            }
        }

        return new UserPagesResponse(deletedUsers, bannedUsers, inactiveUsers);
    }
}
