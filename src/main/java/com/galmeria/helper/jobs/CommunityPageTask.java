/*
 * A ServiceTask for one page of communities with details. The offset is set at construction and
 * the page size is fixed.
 */
package com.galmeria.helper.jobs;

import android.content.Context;

import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.task.ServiceTask;

/**
 * Requests one page of 30 communities with their details, starting at the given offset.
 */
public class CommunityPageTask extends ServiceTask
{
    private final int offset;

    public CommunityPageTask(int offset)
    {
        super(true);
        this.offset = offset;
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi vkApi) throws HttpException
    {
        // For example, offset 60 asks for the third page of 30, items 60 to 89.
        return vkApi.getGroupsExtended(offset, 30);
    }
}
