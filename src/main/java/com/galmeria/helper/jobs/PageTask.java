package com.galmeria.helper.jobs;

import android.content.Context;

import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.task.ServiceTask;

/**
 * Requests extended group data, passing the stored count first and a fixed 30 second.
 */
public class PageTask extends ServiceTask
{
    private final int count;

    public PageTask(int count)
    {
        super(true);
        this.count = count;
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi vkApi) throws HttpException
    {
        return vkApi.getGroupsExtended(count, 30);
    }
}
