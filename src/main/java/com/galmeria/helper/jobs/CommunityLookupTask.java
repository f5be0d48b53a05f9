/*
 * A ServiceTask that asks VkApi for one group. The screen name is the task's only state.
 */
package com.galmeria.helper.jobs;

import android.content.Context;

import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.task.ServiceTask;

/**
 * Fetches a single group by its screen name, which is passed to the API unchanged.
 */
public class CommunityLookupTask extends ServiceTask
{
    /**
     * No null or empty check is made here; whatever is given reaches getGroupById.
     */
    private final String screenName;

    public CommunityLookupTask(String screenName)
    {
        super(true);
        this.screenName = screenName;
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi vkApi) throws HttpException
    {
        return vkApi.getGroupById(screenName);
    }
}
