package com.galmeria.helper.jobs;

import android.content.Context;

import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.task.ServiceTask;

/**
 * Requests one audio page, passing the stored count first and a fixed 60 second.
 */
public class CountTask extends ServiceTask
{
    private final int count;

    public CountTask(int count)
    {
        super(true);
        this.count = count;
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi vkApi) throws HttpException
    {
        return vkApi.getAudioPage(count, 60);
    }
}
