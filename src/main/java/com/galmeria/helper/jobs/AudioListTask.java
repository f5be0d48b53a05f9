/*
 * Builds the list of audio tracks found in the local audio cache. It reads cached ids grouped by
 * owner and asks the API for each owner's track details. When a lookup fails it falls back to
 * placeholder tracks built from the ids. Every result is added to the audios field, which is
 * wrapped in the returned AudioResponse. If the cache directory is absent, the response holds only
 * what the field already contains.
 */
package com.galmeria.helper.jobs;

import android.content.Context;

import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.AudioResponse;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.model.Audio;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.util.AudioCacheReader;
import com.galmeria.helper.util.RateLimiter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AudioListTask extends ServiceTask {

    private List<Audio> audios = new ArrayList<>();

    public AudioListTask() {
        super(true);
    }

    private List<Audio> buildAudios(String ownerId, List<String> audioIds) {
        List<Audio> audios = new ArrayList<>();
            for (String id : audioIds) {
                Audio audio = new Audio();
                audio.setArtist("No name");
                audio.setTitle(ownerId + "_" + id);
                audio.setId(Long.parseLong(id));
                audio.setOwnerId(Long.parseLong(ownerId));
                audios.add(audio);
            }

        return audios;
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi api) throws HttpException {
        AudioCacheReader reader = new AudioCacheReader();
        // One limiter is shared by all owners, and each getAudio call is bracketed by markStart
        // and finish.
        RateLimiter limiter = new RateLimiter(400L);
        if (AudioCacheReader.hasCacheDirectory()) {
            Map<String, List<String>> audioIdsByOwner = reader.getAudioIdsByOwner();

            for (String ownerId : audioIdsByOwner.keySet()) {
                limiter.markStart();
                // list printed as "[1, 2]" turned into "1,2"
                String audioIds = audioIdsByOwner.get(ownerId).toString().replaceAll("[\\[\\]\\s]", "");
                AudioResponse audioList = api.getAudio(ownerId, audioIds);
                // A failed lookup still yields one entry per cached id, so no cached track goes
                // missing from the result.
                if (audioList.isSuccess()) {
                    audios.addAll(audioList.getAudios());
                } else {
                    audios.addAll(buildAudios(ownerId, audioIdsByOwner.get(ownerId)));
                }
                limiter.finish();
            }
        }


        return new AudioResponse(audios);
    }
}
