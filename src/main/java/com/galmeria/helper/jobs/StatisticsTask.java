/*
 * Fetches community statistics by sending one getGroups request for each of groups, events and
 * pages. Each request asks for a single id from offset 0. If any of the three fails, a plain error
 * response is returned. Otherwise all three responses are combined into one statistics response.
 */
package com.galmeria.helper.jobs;

import android.content.Context;

import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.api.response.CommunitiesStatisticResponse;
import com.galmeria.helper.api.response.CountedIdsResponse;
import com.galmeria.helper.model.CommunityType;
import com.galmeria.helper.task.ServiceTask;

public class StatisticsTask extends ServiceTask {

    public StatisticsTask() {
        super(true);
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi api) throws HttpException {

        CountedIdsResponse groups = api.getGroups(0, 1, CommunityType.GROUP);
        CountedIdsResponse events = api.getGroups(0, 1, CommunityType.EVENT);
        CountedIdsResponse pages = api.getGroups(0, 1, CommunityType.PAGE);
        if (!groups.isSuccess() || !events.isSuccess() || !pages.isSuccess()) {
            return new BaseResponse(0, "Statistic is not available");
        }

        // The constructor takes pages before events, which differs from the order the requests
        // were made in.
        return new CommunitiesStatisticResponse(groups, pages, events);
    }
}
