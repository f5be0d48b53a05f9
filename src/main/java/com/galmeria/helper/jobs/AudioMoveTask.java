/*
 * Moves cached audio files into a music folder under external storage, naming each by the track's
 * file name. It then asks the media scanner to index the moved files. Each track is looked up
 * first in one cache folder by its bare full id, then in a second with ".mp3" added. The first
 * track that cannot be found or renamed stops the whole run. Files already moved are still
 * scanned, and an error response is returned.
 */
package com.galmeria.helper.jobs;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.model.Audio;
import com.galmeria.helper.task.ServiceTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioMoveTask extends ServiceTask {

    /**
     * The three folders are resolved from the external storage root once, when the class loads.
     */
    private static final File vkHelperMusicDir = new File(Environment.getExternalStorageDirectory().getPath() + "/VkHelper/Music");
    private static final File vkCacheAudioDir = new File(Environment.getExternalStorageDirectory().getPath() + "/.vkontakte/cache/audio");
    private static final File kateCacheAudioDir = new File(Environment.getExternalStorageDirectory().getPath() + "/.Kate/audio_cache");
    private final List<Audio> audios;


    public AudioMoveTask(List<Audio> audios) {
        super();
        this.audios = audios;
    }

    /**
     * Returns null when neither cache folder holds the file, and performRequest treats that as a
     * failure.
     */
    private File findCachedFile(String fullId) {
        File file = new File(vkCacheAudioDir, fullId);

        if (!file.exists()) {
            file = new File(kateCacheAudioDir, fullId + ".mp3");

            if (!file.exists()) {
                file = null;
            }
        }

        return file;
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi api) {
        if (!vkHelperMusicDir.exists()) {
            vkHelperMusicDir.mkdirs();
        }

        List<String> list = new ArrayList<>();

        for (Audio audio : audios) {
            File file = findCachedFile(audio.getFullId());
            File target = new File(vkHelperMusicDir, audio.getFileName());

            // renameTo reports failure by returning false instead of throwing, so a missing file
            // and a failed rename both end the loop.
            boolean success = file != null && file.renameTo(target);
            if (!success) {
                // Only the paths moved before this track are scanned. Later tracks are neither
                // moved nor scanned.
                MediaScannerConnection.scanFile(context, list.toArray(new String[list.size()]), null, null);
                return new BaseResponse(0, "Не получилось переместить аудиозаписи");
            }
            list.add(target.getPath());
        }
        MediaScannerConnection.scanFile(context, list.toArray(new String[list.size()]), null, null);
        return new BaseResponse();
    }
}
