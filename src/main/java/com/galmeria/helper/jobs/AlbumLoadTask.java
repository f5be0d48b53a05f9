/*
 * Fetches the photos of one album as a service task: the constructor copies the album's owner and
 * album ids, and performRequest passes them to VkApi.getPhotos and returns that response
 * unchanged.
 */
package com.galmeria.helper.jobs;

import android.content.Context;

import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.model.Album;
import com.galmeria.helper.task.ServiceTask;

public class AlbumLoadTask extends ServiceTask
{
    private final long ownerId;
    private final long albumId;

    public AlbumLoadTask(Album album)
    {
        super(true);
        this.ownerId = album.getOwnerId();
        this.albumId = album.getAlbumId();
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi vkApi) throws HttpException
    {
        return vkApi.getPhotos(ownerId, albumId);

    }
}
