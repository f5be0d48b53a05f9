/*
 * Deletes wall posts matched by a PostFilter, 100 per page, with progress in a notification.
 * performRequest registers a local stop receiver, runs the recursive cleanWall from offset 0 and
 * unregisters the receiver in finally. cleanWall deletes every post the server returns for the
 * filter, pacing the calls with a RateLimiter, and recurses while the reported total exceeds the
 * offset plus 100. The volatile stopRequested flag, set by WallCancelListener, is checked before
 * each post.
 */
package com.galmeria.helper.jobs;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.galmeria.helper.ServiceName;
import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.api.response.PostResponse;
import com.galmeria.helper.model.Post;
import com.galmeria.helper.model.PostFilter;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.ui.util.ProgressNotification;
import com.galmeria.helper.util.RateLimiter;

public class WallCleanTask extends ServiceTask
{
    /**
     * Passed unchanged to getWall for every page; no filtering happens in this class.
     */
    private final PostFilter filter;
    volatile boolean stopRequested = false;

    public WallCleanTask(PostFilter filter)
    {
        this.filter = filter;
    }

    private StopReceiver stopReceiver;

    private void registerStopReceiver(Context context)
    {
        IntentFilter intentFilter = new IntentFilter("com.galmeria.helper.StopRequestReceiver.ACTION_STOP");

        stopReceiver = new StopReceiver();
        stopReceiver.setCallback(new WallCancelListener(this));
        LocalBroadcastManager.getInstance(context).registerReceiver(stopReceiver, intentFilter);
    }

    private void cleanWall(VkApi api, ProgressNotification progress, int offset) throws HttpException
    {
        PostResponse response = api.getWall(offset, 100, filter);
        RateLimiter limiter = new RateLimiter(400);
        // A failed page ends the run silently, so performRequest still completes the notification
        // and marks success.
        if (response.isSuccess())
        {
            int count = 0;
            for (Post post : response.getPosts())
            {
                if (stopRequested)
                {
                    progress.cancel();
                    return;
                }
                limiter.markStart();
                if (api.deletePost(post.getPostId()).isSuccess())
                {
                    ++count;
                    // Progress is measured against this page only and count restarts on each call:
                    // after 97 of 100 are deleted, the next page starts at offset 0 + 100 - 97 = 3
                    // and the bar resets.
                    progress.updateProgress(count, response.getPosts().size());
                }
                limiter.finish();
            }
            // more posts than one page: fetch the next batch, past the posts left on this one
            if (response.getCount() > offset + 100)
                cleanWall(api, progress, offset + response.getPosts().size() - count);
        }
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi api) throws HttpException
    {
        registerStopReceiver(context);

        ProgressNotification progress = new ProgressNotification(context, android.R.drawable.stat_sys_download,
                "Очистка стены", "Удалено: %d/%d");

        // An HttpException cancels the notification and is rethrown, skipping
        // markSuccessfulRequest.
        try
        {
            cleanWall(api, progress, 0);
            if (!stopRequested) progress.complete(android.R.drawable.stat_sys_download_done, "Очистка завершена");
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
