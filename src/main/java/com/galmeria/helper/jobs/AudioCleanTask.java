/*
 * Deletes the user's audio tracks page by page, except those in a keep list, and shows progress in
 * a notification. performRequest registers a local broadcast receiver whose AudioCancelListener
 * sets the volatile stopRequested flag, runs the recursive cleanAudios from offset 0, and
 * unregisters the receiver in finally. Each call fetches up to 500 tracks, deletes the ones not
 * kept, paces the calls with a RateLimiter and recurses. The next offset skips only the tracks
 * still on the page: 500 fetched and 480 deleted gives 0 + 500 - 480 = 20.
 */
package com.galmeria.helper.jobs;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.galmeria.helper.ServiceName;
import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.AudioResponse;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.model.Audio;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.ui.util.ProgressNotification;
import com.galmeria.helper.util.RateLimiter;

import java.util.ArrayList;
import java.util.List;

public class AudioCleanTask extends ServiceTask
{
    /**
     * Tracks to keep, matched by id only; the no-arg constructor leaves it empty, so every fetched
     * track is deleted.
     */
    private final List<Audio> audios;
    volatile boolean stopRequested = false;

    public AudioCleanTask()
    {
        this.audios = new ArrayList<Audio>();
    }

    public AudioCleanTask(List<Audio> audios)
    {
        this.audios = audios;
    }

    private StopReceiver stopReceiver;

    private void registerStopReceiver(Context context)
    {
        IntentFilter intentFilter = new IntentFilter("com.galmeria.helper.StopRequestReceiver.ACTION_STOP");

        stopReceiver = new StopReceiver();
        stopReceiver.setCallback(new AudioCancelListener(this));
        LocalBroadcastManager.getInstance(context).registerReceiver(stopReceiver, intentFilter);
    }

    private void cleanAudios(VkApi api, ProgressNotification progress, int offset) throws HttpException
    {
        AudioResponse response = api.getAudioPage(offset, 500);
        RateLimiter limiter = new RateLimiter(400);
        // A failed fetch ends the run without an exception, and when the reported total equals the
        // number of kept tracks there is nothing left to delete.
        if (!response.isSuccess() || response.getCount() == audios.size()) return;

        int count = 0;
        int total = 0;
        // First pass counts the page's deletable tracks, so the notification has its total before
        // any deletion.
        for (Audio track : response.getAudios())
            if (!containsAudioId(track.getId())) ++total;
        for (Audio track : response.getAudios())
        {
            // Checked before each track, so a stop leaves the rest of this page and all later
            // pages untouched; performRequest then skips completion.
            if (stopRequested)
            {
                progress.cancel();
                return;
            }
            // markStart and finish bracket every track, kept or not, so kept tracks also pass
            // through the limiter.
            limiter.markStart();
            if (!containsAudioId(track.getId()))
                if (api.deleteAudio(track.getOwnerId(), track.getId()).isSuccess())
                {
                    ++count;
                    // The total is this page's tracks that are not kept. For example, 500
                    // fetched and 20 of them kept gives 480.
                    progress.updateProgress(count, total);
                }
            limiter.finish();
        }
        // more tracks than one page: fetch the next batch, past the tracks left on this one
        if (response.getCount() > offset + 500)
            cleanAudios(api, progress, offset + response.getAudios().size() - count);
    }

    /**
     * Linear scan of the keep list by id, run twice for each fetched track; returns false when the
     * list is empty.
     */
    private boolean containsAudioId(long audioId)
    {
        if (!audios.isEmpty())
            for (Audio audio : audios)
                if (audioId == audio.getId()) return true;
        return false;
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi api) throws HttpException
    {
        registerStopReceiver(context);

        ProgressNotification progress = new ProgressNotification(context, android.R.drawable.stat_sys_download,
                "Удаление аудиозаписей", "Удалено: %d/%d");

        // An HttpException from any page cancels the notification and is rethrown, so
        // markSuccessfulRequest runs only after a normal finish or a stop.
        try
        {
            cleanAudios(api, progress, 0);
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
