/*
 * Posts a localized text to the user's wall with a fixed, comma-separated attachment list. It
 * marks the session as shared only if the post succeeds. The API response is returned unchanged
 * either way.
 */
package com.galmeria.helper.jobs;

import android.content.Context;

import com.galmeria.helper.R;
import com.galmeria.helper.ServiceName;
import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.task.ServiceTask;

public class ShareWallTask extends ServiceTask {

    @Override
    protected BaseResponse performRequest(Context context, VkApi api) throws HttpException {
        BaseResponse response = api.postToWall(context.getString(R.string.share_vk_wall),
                "photo-70098859_326377851,photo-70098859_326298621,photo-70098859_326298619,photo-70098859_326299744,photo-70098859_32629518,photo-70098859_326377855");

        if (response.isSuccess()) {
            // Runs only on success, so a failed post leaves the shared state as it was.
            ServiceName.getSession(context).markShared();
        }

        return response;
    }
}
