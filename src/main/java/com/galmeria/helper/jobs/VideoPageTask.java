/*
 * A ServiceTask for one page of videos. Its offset is fixed at construction and its page size is
 * fixed in the request.
 */
package com.galmeria.helper.jobs;

import android.content.Context;

import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.task.ServiceTask;

/**
 * Fetches one page of 60 videos starting at the given offset.
 */
public class VideoPageTask extends ServiceTask
{
    private final int offset;

    public VideoPageTask(int offset)
    {
        super(true);
        this.offset = offset;
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi vkApi) throws HttpException
    {
        // With offset 120 this asks for the third page of 60, items 120 to 179.
        return vkApi.getVideos(offset, 60);
    }
}
