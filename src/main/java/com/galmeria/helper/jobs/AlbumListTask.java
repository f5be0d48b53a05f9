/*
 * A ServiceTask whose request asks VkApi for the albums of one owner. The owner id is kept from
 * construction and passed unchanged when the service runs the task.
 */
package com.galmeria.helper.jobs;

import android.content.Context;

import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.task.ServiceTask;

/**
 * Fetches up to 1000 albums of the given owner, starting from the first.
 */
public class AlbumListTask extends ServiceTask
{
    private final long ownerId;

    public AlbumListTask(long ownerId)
    {
        super(true);
        this.ownerId = ownerId;
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi vkApi) throws HttpException
    {
        // Offset and count are fixed, so only this one window of albums is requested; no later
        // page follows from this task.
        return vkApi.getAlbums(ownerId, 0, 1000);
    }
}
