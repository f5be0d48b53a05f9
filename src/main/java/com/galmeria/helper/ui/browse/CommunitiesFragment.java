/*
 * Shows the user's communities as an endless list whose checked rows can be left through
 * CommunityActionModeCallback. loadMore requests the page after the rows already shown. Each
 * CommunityPageTask result is appended and clears the loading state, and an error text appears
 * when the list is still empty after a load. The adapter's check listener opens the selection
 * mode.
 */
package com.galmeria.helper.ui.browse;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;

import com.actionbarsherlock.view.ActionMode;
import com.galmeria.helper.R;
import com.galmeria.helper.jobs.CommunityPageTask;
import com.galmeria.helper.api.response.PagedCommunityResponse;
import com.galmeria.helper.model.Community;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.ui.adapter.CommunityAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommunitiesFragment extends EndlessListFragment {

    ActionMode actionMode;
    CommunityAdapter adapter;
    /**
     * Created together with the adapter in createAdapter, so loadMore and the success hook need
     * createAdapter to have run.
     */
    private List<Community> communities;

    @Override
    protected void loadMore() {
        // With 20 rows shown, for example, the next page starts at offset 20.
        getApi().loadCommunities(adapter.getCount());
    }

    @Override
    protected void onTaskSuccess(final ServiceTask task, Object response) {

        if (task.isOfClass(CommunityPageTask.class)) {
            List<Community> communities = ((PagedCommunityResponse) response).getCommunities();
            this.communities.addAll(communities);
            adapter.notifyDataSetChanged();
            setLoading(false);

            if (this.communities.isEmpty()) {
                showError(R.string.community_error_empty);
            }
        }
    }

    @Override
    protected ListAdapter createAdapter() {

        communities = new ArrayList<Community>();
        adapter = new CommunityAdapter(getActivity(), communities);
        adapter.setListener(new CommunityCheckListener(this));
        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setTitleRes(R.string.start_screen_communities);
        // Starts after the rows already loaded, so a recreated view that keeps its adapter gets no
        // repeated rows.
        loadMore();
        setLoading(true);
    }
}
