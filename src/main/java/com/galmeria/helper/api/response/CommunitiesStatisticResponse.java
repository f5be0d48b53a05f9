/*
 * Combines three counted-id replies, for groups, pages and events, into one CommunitiesStatistic;
 * its field has no key, so it is assembled locally rather than parsed.
 */
package com.galmeria.helper.api.response;

import com.galmeria.helper.model.CommunitiesStatistic;

public class CommunitiesStatisticResponse extends BaseResponse {

    private CommunitiesStatistic statistic;

    /**
     * Only the counts are copied and the id lists are dropped; this reply's own error stays unset,
     * so isSuccess is true even if an input reply failed.
     */
    public CommunitiesStatisticResponse(CountedIdsResponse groupCount, CountedIdsResponse pageCount,
                                        CountedIdsResponse eventCount) {
        statistic = new CommunitiesStatistic();
        statistic.setGroups(groupCount.getCount());
        statistic.setPages(pageCount.getCount());
        statistic.setEvents(eventCount.getCount());
    }

    public CommunitiesStatistic getStatistic() {
        return statistic;
    }
}
