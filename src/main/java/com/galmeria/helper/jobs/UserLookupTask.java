/*
 * A ServiceTask that asks VkApi for users by one name, held from construction.
 */
package com.galmeria.helper.jobs;

import android.content.Context;

import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.task.ServiceTask;

/**
 * Looks up users by the given name, which is passed to the API unchanged.
 */
public class UserLookupTask extends ServiceTask
{
    private final String name;

    public UserLookupTask(String name)
    {
        super(true);
        this.name = name;
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi vkApi) throws HttpException
    {
        // The name is not checked here, so null or empty strings reach getUsers.
        return vkApi.getUsers(name);
    }
}
