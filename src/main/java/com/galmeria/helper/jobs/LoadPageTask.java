package com.galmeria.helper.jobs;

import android.content.Context;

import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.task.ServiceTask;

public class LoadPageTask extends ServiceTask {
    private final int page;
    private final int size;

    public LoadPageTask(int page, int size) {
        super(true);
        this.page = page;
        this.size = size;
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi api) throws HttpException {
        // Arguments go to getFriends in the order size, page, which is the reverse of this
        // constructor's order.
        return api.getFriends(size, page);
    }
}
