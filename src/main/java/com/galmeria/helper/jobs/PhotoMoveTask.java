/*
 * Copies photos and moves each copy into a target album, with progress shown in a notification and
 * a local stop broadcast that can cancel. There are three modes: a photo list with an existing
 * album, a source album whose photos are fetched into a newly created album of the same name, or a
 * photo list with a title for a new album. performRequest registers the stop receiver, then runs
 * resolveAlbum to create the album and fetch photos as needed. After that, movePhotos does the
 * copying. The receiver is always unregistered in a finally block.
 */
package com.galmeria.helper.jobs;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.galmeria.helper.ServiceName;
import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.api.response.LongValueResponse;
import com.galmeria.helper.api.response.PhotoResponse;
import com.galmeria.helper.api.response.SingleAlbumResponse;
import com.galmeria.helper.model.Album;
import com.galmeria.helper.model.Photo;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.ui.util.ProgressNotification;
import com.galmeria.helper.util.RateLimiter;

import java.util.List;

public class PhotoMoveTask extends ServiceTask {

    private StopReceiver receiver;
    /**
     * Set through PhotoMoveCancelListener and read by movePhotos; volatile so a write from another
     * thread is seen.
     */
    volatile boolean cancelled = false;

    /**
     * Null when the task is built from an album; resolveAlbum fills it before movePhotos reads it.
     */
    private List<Photo> photos;
    private final long ownerId;
    /**
     * Stays 0 unless an existing album is given, and 0 is what makes resolveAlbum create one.
     */
    private long targetAlbumId;
    private final String title;
    /**
     * The source album, set only by the album constructor and used to fetch its photos.
     */
    private long albumId;

    public PhotoMoveTask(List<Photo> photos, Album targetAlbum) {
        super();
        this.photos = photos;
        // The owner is taken from the first photo and used for every copy. An empty list makes
        // get(0) throw IndexOutOfBoundsException.
        ownerId = photos.get(0).getOwnerId();
        targetAlbumId = targetAlbum.getAlbumId();
        title = targetAlbum.getName();
    }

    public PhotoMoveTask(Album album) {
        super();
        ownerId = album.getOwnerId();
        title = album.getName();
        albumId = album.getAlbumId();
    }

    public PhotoMoveTask(List<Photo> photos, String title) {
        super();
        this.photos = photos;
        this.title = title;
        ownerId = photos.get(0).getOwnerId();
    }

    /**
     * Each photo is copied under the owner, and the value the copy returns is the photo id moved
     * into the album. A photo counts only when both calls succeed, and failures are skipped
     * without stopping the loop.
     */
    private void movePhotos(long albumId, Context context, VkApi api) throws HttpException {
        RateLimiter limiter = new RateLimiter();

        ProgressNotification notification = new ProgressNotification(context, android.R.drawable.stat_sys_download,
                title, "Перемещено: %d/%d");

        notification.updateProgress(0, photos.size());
        int counter = 0;

        for (Photo photo : photos) {
            limiter.markStart();
            LongValueResponse copyResponse = api.copyPhoto(ownerId, photo.getId());
            limiter.finish();

            if (copyResponse.isSuccess()) {
                limiter.markStart();
                BaseResponse moveResponse = api.movePhoto(copyResponse.getValue(), albumId);
                limiter.onLevel(photos.size());

                if (moveResponse.isSuccess()) {
                    counter++;
                    notification.updateProgress(counter, photos.size());
                }
            }

            // The cancel check comes after the current photo's requests, so the photo in flight is
            // finished before the task stops.
            if (cancelled) {
                notification.cancel();
                return;
            }
        }

        notification.complete(android.R.drawable.stat_sys_download_done, "Перемещение завершено");
    }

    private void registerStopReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter("com.galmeria.helper.StopRequestReceiver.ACTION_STOP");
        receiver = new StopReceiver();
        receiver.setCallback(new PhotoMoveCancelListener(this));
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    private void resolveAlbum(VkApi api) throws HttpException {
        // Creates the album in the album mode (photos null) and the title mode (targetAlbumId 0).
        // A list with an existing non-zero album id skips creation. A failed response is turned
        // into an HttpException carrying the API message.
        if (photos == null || targetAlbumId == 0) {
            SingleAlbumResponse albumResponse = api.createAlbum(title);

            if (albumResponse.isSuccess()) {
                this.targetAlbumId = albumResponse.getAlbumId();
            } else {
                throw new HttpException(albumResponse.getErrorMessage());
            }
        }

        // Runs after the album is created, so a failed fetch leaves a new, empty album.
        if (photos == null) {
            PhotoResponse photoResponse = api.getPhotos(ownerId, albumId);

            if (photoResponse.isSuccess()) {
                this.photos = photoResponse.getPhotos();
            } else {
                throw new HttpException(photoResponse.getErrorMessage());
            }
        }
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi api) throws HttpException {
        registerStopReceiver(context);
        try {
            // resolveAlbum must run first, because movePhotos reads both targetAlbumId and photos.
            resolveAlbum(api);
            movePhotos(targetAlbumId, context, api);
        } finally {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        // Reached only without an exception, but also after a cancel.
        ServiceName.getSession(context).markSuccessfulRequest();
        return new BaseResponse();
    }
}
