/*
 * Shows how many groups, pages and events the user belongs to. onViewCreated asks the api to load
 * statistics. The StatisticsTask result comes back through onTaskSuccess and relabels the three
 * buttons made in onCreateView, so the view must exist before the result is applied. The type
 * buttons, the leave-all button and the choose button each get their own listener.
 */
package com.galmeria.helper.ui.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.actionbarsherlock.view.MenuItem;
import com.galmeria.helper.R;
import com.galmeria.helper.api.response.CommunitiesStatisticResponse;
import com.galmeria.helper.jobs.StatisticsTask;
import com.galmeria.helper.model.CommunitiesStatistic;
import com.galmeria.helper.model.CommunityType;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.util.AppUtils;

/**
 * Communities overview: the count of each community type, each leaving all of its type, plus
 * leaving all and choosing which to keep.
 */
public class CommunitiesStatisticFragment extends BaseFragment {

    private Button groupButton;
    private Button pageButton;
    private Button eventButton;

    @Override
    protected void onTaskSuccess(ServiceTask task, Object result) {
        // Results of any other task class that reach this fragment are ignored.
        if (task.isOfClass(StatisticsTask.class)) {
            CommunitiesStatistic statistic = ((CommunitiesStatisticResponse) result).getStatistic();
            // Each label pairs the count with the type's name through buildTitleSpan, so a result
            // of 5 groups gives a span built from 5 and the group title.
            groupButton.setText(AppUtils.buildTitleSpan(statistic.getGroups(), getString(R.string.community_group)));
            pageButton.setText(AppUtils.buildTitleSpan(statistic.getPages(), getString(R.string.community_page)));
            eventButton.setText(AppUtils.buildTitleSpan(statistic.getEvents(), getString(R.string.community_event)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleRes(R.string.start_screen_communities);
        // With a null root, the layout's own root layout params are not applied.
        View v = inflater.inflate(R.layout.fragment_communities_statistic, null);
        groupButton = (Button) v.findViewById(R.id.groupButton);
        groupButton.setOnClickListener(new CommunityTypeClickListener(this, CommunityType.GROUP));
        pageButton = (Button) v.findViewById(R.id.pageButton);
        pageButton.setOnClickListener(new CommunityTypeClickListener(this, CommunityType.PAGE));
        eventButton = (Button) v.findViewById(R.id.eventButton);
        eventButton.setOnClickListener(new CommunityTypeClickListener(this, CommunityType.EVENT));
        // The listener built without a type handles leaving all communities.
        v.findViewById(R.id.leaveAllButton).setOnClickListener(new CommunityTypeClickListener(this));
        v.findViewById(R.id.chooseButton).setOnClickListener(new OpenCommunitiesClickListener(this));
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home closes the whole activity instead of stepping back within it.
            case android.R.id.home:
                getActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs each time the view is created, so recreating the view loads the statistics again.
        getApi().loadStatistics();
    }
}
