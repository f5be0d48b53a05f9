/*
 * Removes friends, either a given list or all friends except a keep list, and shows progress in a
 * notification. performRequest first fills users from the API when no delete list was given, then
 * registers a local stop receiver, runs cleanFriends and unregisters the receiver in finally.
 * cleanFriends walks users, skips ids found in keepUsers and paces each delete call with a
 * RateLimiter. The volatile stopRequested flag, set through FriendCancelListener, is checked
 * before each friend.
 */
package com.galmeria.helper.jobs;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.galmeria.helper.ServiceName;
import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.api.response.PagedUserResponse;
import com.galmeria.helper.model.User;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.ui.util.ProgressNotification;
import com.galmeria.helper.util.RateLimiter;

import java.util.ArrayList;
import java.util.List;

public class FriendCleanTask extends ServiceTask
{
    /**
     * Friends to walk; stays null until performRequest fetches them when the task was built
     * without a delete list.
     */
    private List<User> users;
    private final List<User> keepUsers;
    volatile boolean stopRequested = false;

    public FriendCleanTask()
    {
        this.keepUsers = new ArrayList<User>();
    }

    // deleteListed: true - the list holds the friends to delete, false - the friends to keep
    public FriendCleanTask(List<User> users, boolean deleteListed)
    {
        // With deleteListed false, users stays null, so performRequest fetches the full friend
        // list and keepUsers filters it.
        if (deleteListed)
        {
            this.users = users;
            this.keepUsers = new ArrayList<User>();
        }
        else this.keepUsers = users;
    }

    private StopReceiver stopReceiver;

    private void registerStopReceiver(Context context)
    {
        IntentFilter intentFilter = new IntentFilter("com.galmeria.helper.StopRequestReceiver.ACTION_STOP");

        stopReceiver = new StopReceiver();
        stopReceiver.setCallback(new FriendCancelListener(this));
        LocalBroadcastManager.getInstance(context).registerReceiver(stopReceiver, intentFilter);
    }

    private void cleanFriends(VkApi api, ProgressNotification progress) throws HttpException
    {
        RateLimiter limiter = new RateLimiter();
        int count = 0;
        for (User friend : users)
        {
            if (stopRequested)
            {
                progress.cancel();
                return;
            }
            // The limiter brackets only the delete call, so skipped friends add no pacing.
            if (!containsUserId(friend.getUserId()))
            {
                limiter.markStart();
                if (api.deleteFriend(friend.getUserId()).isSuccess())
                {
                    ++count;
                    // The total assumes every kept friend is in users: 300 friends with 20 kept
                    // gives 280. With deleteListed true, keepUsers is empty and the total is the
                    // list size.
                    progress.updateProgress(count, users.size() - keepUsers.size());
                }
                limiter.finish();
            }
        }
    }

    private boolean containsUserId(long userId)
    {
        if (!keepUsers.isEmpty())
            for (User user : keepUsers)
                if (userId == user.getUserId()) return true;
        return false;
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi api) throws HttpException
    {
        // Fetches up to 10000 friends from offset 0; on failure users stays an empty list, so
        // nothing is deleted, yet the run still completes and marks success.
        if (users == null)
        {
            users = new ArrayList<User>();
            PagedUserResponse response = api.getFriends(10000, 0);
            if (response.isSuccess())
                users = response.getUsers();
        }
        registerStopReceiver(context);

        ProgressNotification progress = new ProgressNotification(context, android.R.drawable.stat_sys_download,
                "Удаление друзей", "Удалено: %d/%d");

        try
        {
            cleanFriends(api, progress);
            if (!stopRequested) progress.complete(android.R.drawable.stat_sys_download_done, "Удаление завершено");
        } catch (HttpException e)
        {
            progress.cancel();
            throw e;
        } finally
        {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(stopReceiver);
        }
        ServiceName.getSession(context).markSuccessfulRequest();
        return new BaseResponse();
    }
}
