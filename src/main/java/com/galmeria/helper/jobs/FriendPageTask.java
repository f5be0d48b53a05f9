/*
 * A ServiceTask for one page of friends. Unlike the other page tasks here, it takes the page size
 * from its caller, and both values are fixed at construction and read when the service performs
 * the request.
 */
package com.galmeria.helper.jobs;

import android.content.Context;

import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.task.ServiceTask;

public class FriendPageTask extends ServiceTask {
    private final int offset;
    /**
     * Not bounded here; any value reaches the API as it is.
     */
    private final int count;

    public FriendPageTask(int offset, int count) {
        super(true);
        this.offset = offset;
        this.count = count;
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi api) throws HttpException {
        // Arguments go to getFriends in the order count, offset, which is the reverse of this
        // constructor's order.
        return api.getFriends(count, offset);
    }
}
