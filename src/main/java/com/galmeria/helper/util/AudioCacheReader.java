/*
 * Scans two fixed audio cache directories on external storage and turns the file names into audio
 * data. Only names made of digits, an underscore and digits count, with an optional leading minus
 * and an optional .mp3 ending; the first number is the owner and the second is the id. getAudios
 * builds Audio objects from the matching names, and getAudioIdsByOwner groups the id strings by
 * owner. Each directory is read only if it exists, and entries from both are merged into one
 * result.
 */
package com.galmeria.helper.util;

import android.os.Environment;

import com.galmeria.helper.model.Audio;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioCacheReader {

    /**
     * Both paths are fixed when the class loads, from the external storage root at that moment.
     */
    private static final File vkCacheDir = new File(Environment.getExternalStorageDirectory().getPath() + "/.vkontakte/cache/audio");
    private static final File kateCacheDir = new File(Environment.getExternalStorageDirectory().getPath() + "/.Kate/audio_cache");

    /**
     * Appends one Audio per matching name with a fixed artist; for "-15_300.mp3" the split on
     * underscore or dot gives "-15", "300" and "mp3", so the owner is -15, the id is 300 and the
     * title is "-15_300". A number part too long for a long throws NumberFormatException.
     */
    private void addAudios(String[] fileNames, List<Audio> audios) {
        for (String file : fileNames) {
            if (file.matches("^-?\\d+_\\d+(\\.mp3)?")) {
                Audio audio = new Audio();
                audio.setTitle(file.replaceAll(".mp3", ""));
                audio.setArtist("No name");

                String[] ids = file.split("(_|\\.)");
                audio.setId(Long.parseLong(ids[1]));
                audio.setOwnerId(Long.parseLong(ids[0]));

                audios.add(audio);
            }
        }
    }

    /**
     * Creates an owner's list the first time that owner is seen; "5_1" and "5_2.mp3" give {"5":
     * ["1", "2"]}, and duplicate names found in both directories are both kept.
     */
    private void addAudioIds(String[] fileNames, Map<String, List<String>> audios) {
        for (String audioFileName : fileNames) {
            if (audioFileName.matches("^-?\\d+_\\d+(\\.mp3)?")) {
                String[] ids = audioFileName.split("(_|\\.)");
                List<String> audioIds = audios.get(ids[0]);
                if (audioIds != null) {
                    audioIds.add(ids[1]);
                } else {
                    audioIds = new ArrayList<String>();
                    audioIds.add(ids[1]);
                    audios.put(ids[0], audioIds);
                }
            }
        }
    }

    /**
     * True if either directory exists, the same test the readers make before listing a directory.
     */
    public static boolean hasCacheDirectory() {
        return vkCacheDir.exists() || kateCacheDir.exists();
    }

    public Map<String, List<String>> getAudioIdsByOwner() {
        Map<String, List<String>> audios = new HashMap<String, List<String>>();
        if (vkCacheDir.exists()) {
            addAudioIds(vkCacheDir.list(), audios);
        }
        if (kateCacheDir.exists()) {
            addAudioIds(kateCacheDir.list(), audios);
        }
        return audios;
    }

    public List<Audio> getAudios() {
        List<Audio> audios = new ArrayList<Audio>();
        if (vkCacheDir.exists()) {
            addAudios(vkCacheDir.list(), audios);
        }
        if (kateCacheDir.exists()) {
            addAudios(kateCacheDir.list(), audios);
        }
        return audios;
    }
}
