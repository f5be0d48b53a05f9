/*
 * Deletes the user's videos in pages of 200, sparing those in a keep list, with progress in a
 * notification. performRequest registers a local stop receiver whose VideoCancelListener sets the
 * volatile stopRequested flag, runs the recursive cleanVideos from offset 0, and unregisters the
 * receiver in finally. Each call deletes the unkept videos of one page through a RateLimiter, then
 * recurses. The next offset passes over the videos still on the page: 200 fetched and 185 deleted
 * gives 0 + 200 - 185 = 15.
 */
package com.galmeria.helper.jobs;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.galmeria.helper.ServiceName;
import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.api.response.VideoResponse;
import com.galmeria.helper.model.Video;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.ui.util.ProgressNotification;
import com.galmeria.helper.util.RateLimiter;

import java.util.ArrayList;
import java.util.List;

public class VideoCleanTask extends ServiceTask
{
    /**
     * Videos to keep, compared by id only; an empty list, as the no-arg constructor makes, means
     * every fetched video is deleted.
     */
    private final List<Video> videos;
    volatile boolean stopRequested = false;

    public VideoCleanTask()
    {
        this.videos = new ArrayList<Video>();
    }

    public VideoCleanTask(List<Video> videos)
    {
        this.videos = videos;
    }

    private StopReceiver stopReceiver;

    private void registerStopReceiver(Context context)
    {
        IntentFilter intentFilter = new IntentFilter("com.galmeria.helper.StopRequestReceiver.ACTION_STOP");

        stopReceiver = new StopReceiver();
        stopReceiver.setCallback(new VideoCancelListener(this));
        LocalBroadcastManager.getInstance(context).registerReceiver(stopReceiver, intentFilter);
    }

    private void cleanVideos(VkApi api, ProgressNotification progress, int offset) throws HttpException
    {
        VideoResponse response = api.getVideos(offset, 200);
        RateLimiter limiter = new RateLimiter(400);
        // Stops quietly when the fetch fails, or when the reported total equals the number of kept
        // videos, since nothing remains to delete.
        if (!response.isSuccess() || response.getCount() == videos.size()) return;

        int count = 0;
        int total = 0;
        // Counts the deletable videos on this page first, so progress has its total from the first
        // update.
        for (Video video : response.getVideos())
            if (!containsVideoId(video.getId())) ++total;
        for (Video video : response.getVideos())
        {
            // A stop skips the rest of this page and every later page; performRequest then does
            // not mark the notification complete.
            if (stopRequested)
            {
                progress.cancel();
                return;
            }
            // The limiter wraps every video, including kept ones that are not deleted.
            limiter.markStart();
            if (!containsVideoId(video.getId()))
                if (api.deleteVideo(video.getOwnerId(), video.getId()).isSuccess())
                {
                    ++count;
                    // The total is this page's videos that are not kept. For example, 200
                    // fetched and 15 of them kept gives 185.
                    progress.updateProgress(count, total);
                }
            limiter.finish();
        }
        // more videos than one page: fetch the next batch, past the videos left on this one
        if (response.getCount() > offset + 200)
            cleanVideos(api, progress, offset + response.getVideos().size() - count);
    }

    /**
     * Linear search of the keep list by id, done twice for each fetched video; an empty list
     * always yields false.
     */
    private boolean containsVideoId(long videoId)
    {
        if (!videos.isEmpty())
            for (Video video : videos)
                if (videoId == video.getId()) return true;
        return false;
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi api) throws HttpException
    {
        registerStopReceiver(context);

        ProgressNotification progress = new ProgressNotification(context, android.R.drawable.stat_sys_download,
                "Удаление видеозаписей", "Удалено: %d/%d");

        // An HttpException cancels the notification and is rethrown, so the session is marked
        // successful only after a normal finish or a stop.
        try
        {
            cleanVideos(api, progress, 0);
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
