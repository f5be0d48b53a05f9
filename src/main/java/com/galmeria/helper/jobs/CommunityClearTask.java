/*
 * Leaves the user's communities page by page and skips any id in a kept list, with progress shown
 * in a notification. One constructor leaves everything of a given type, since its kept list is
 * empty. The other keeps the listed communities and leaves type null. performRequest registers a
 * local stop receiver, runs the recursive clearCommunities from offset 0, and unregisters the
 * receiver in a finally block. It completes the notification unless the run was cancelled.
 */
package com.galmeria.helper.jobs;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.galmeria.helper.ServiceName;
import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.api.response.CountedIdsResponse;
import com.galmeria.helper.model.Community;
import com.galmeria.helper.model.CommunityType;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.ui.util.ProgressNotification;
import com.galmeria.helper.util.RateLimiter;

import java.util.ArrayList;
import java.util.List;

public class CommunityClearTask extends ServiceTask {

    /**
     * Stays null when the task is built from a kept list, and that null is what getGroups
     * receives.
     */
    private CommunityType type = null;
    private final List<Community> communities;
    private StopReceiver receiver;
    /**
     * Written through ClearCancelListener when the stop broadcast arrives, and read by the leave
     * loop. It is volatile so the loop sees a write made on another thread.
     */
    volatile boolean cancelled = false;

    public CommunityClearTask(CommunityType type) {
        super();
        this.communities = new ArrayList<>();
        this.type = type;
    }

    public CommunityClearTask(List<Community> communities) {
        super();
        this.communities = communities;
    }

    /**
     * The receiver is kept in a field so the finally block in performRequest unregisters the same
     * instance.
     */
    private void registerStopReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter("com.galmeria.helper.StopRequestReceiver.ACTION_STOP");
        receiver = new StopReceiver();
        receiver.setCallback(new ClearCancelListener(this));
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    private void clearCommunities(VkApi api, ProgressNotification notification, int offset) throws HttpException {
        // At most 500 ids per pass. Groups that were left drop out, so a new pass from the offset
        // past the groups that remain reaches the rest.
        CountedIdsResponse groups = api.getGroups(offset, 500, type);
        RateLimiter limiter = new RateLimiter();

        if (groups.isSuccess()) {
            // Stops when the reported total equals the kept-list size. For example, a count of 20
            // with 20 kept communities leaves nothing.
            if (groups.getCount() == communities.size()) {
                return;
            }

            int counter = 0;
            int total = 0;
            // The first pass only counts the ids that are not kept, to give the progress
            // denominator before any request is sent.
            for (long groupId : groups.getIds()) {
                if (!isInList(groupId)) {
                    total++;
                }
            }
            for (long groupToDelete : groups.getIds()) {
                // A cancel is noticed only between groups. The notification is cancelled and the
                // remaining pages are never fetched.
                if (cancelled) {
                    notification.cancel();
                    return;
                }
                limiter.markStart();

                if (!isInList(groupToDelete)) {
                    BaseResponse leave = api.leaveGroup(groupToDelete);

                    // A failed leave is not counted, so that group stays in the user's list and is
                    // skipped by the next offset.
                    if (leave.isSuccess()) {
                        counter++;
                        // The total is this page's ids that are not kept, e.g. 500 ids with 20 of
                        // them kept gives 480. counter restarts at 0 on each pass.
                        notification.updateProgress(counter, total);
                    }
                }

                limiter.finish();
            }

            // more than one page: fetch the remaining groups, past those left on this page
            if (groups.getCount() > offset + 500) {
                // For example, a page of 500 with 20 kept and 470 left (10 failed) gives a next
                // offset of 0 + 500 - 470 = 30. That skips the 20 kept and 10 failed groups that
                // are still listed. With a count of 1200, 1200 > 0 + 500, so another pass runs.
                clearCommunities(api, notification, offset + groups.getIds().size() - counter);
            }
        }
    }

    /**
     * A linear scan of the kept list for each id. An empty list, as in the type constructor, means
     * every id is left.
     */
    private boolean isInList(long groupId) {
        if (!communities.isEmpty()) {
            for (Community community : communities) {
                if (groupId == community.getId()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi api) throws HttpException {
        // The receiver is registered before any request so a stop sent during the first page still
        // reaches the flag.
        registerStopReceiver(context);

        ProgressNotification notification = new ProgressNotification(context, android.R.drawable.stat_sys_download,
                "Очистка сообществ", "Покинуто: %d/%d");

        try {
            this.clearCommunities(api, notification, 0);
            if (!cancelled) {
                notification.complete(android.R.drawable.stat_sys_download_done, "Очистка завершена");
            }
        } catch (HttpException e) {
            notification.cancel();
            throw e;
        } finally {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        // Also reached after a cancel, so a stopped run still counts as a successful request.
        ServiceName.getSession(context).markSuccessfulRequest();
        return new BaseResponse();
    }
}
