/*
 * A ServiceTask for one page of audios. Its offset is fixed at construction and the page size is
 * fixed in the request.
 */
package com.galmeria.helper.jobs;

import android.content.Context;

import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.task.ServiceTask;

/**
 * Requests one page of 60 audios, starting at the given offset.
 */
public class AudioPageTask extends ServiceTask
{
    private final int offset;

    public AudioPageTask(int offset)
    {
        super(true);
        this.offset = offset;
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi vkApi) throws HttpException
    {
        // A caller walks the list by creating tasks with offsets 0, 60, 120 and so on, one task
        // per page.
        return vkApi.getAudioPage(offset, 60);
    }
}
