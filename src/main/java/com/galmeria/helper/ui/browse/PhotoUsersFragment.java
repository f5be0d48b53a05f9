/*
 * Lists friends in the endless list and sets OpenAlbumsListener as the row click listener. The
 * first page, at offset 0, is requested inside createAdapter, which runs only when no adapter
 * exists or it is empty. Later pages use the row count as their offset. No message is shown when
 * nothing loads.
 */
package com.galmeria.helper.ui.browse;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;

import com.galmeria.helper.R;
import com.galmeria.helper.jobs.FriendPageTask;
import com.galmeria.helper.api.response.PagedUserResponse;
import com.galmeria.helper.model.User;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.ui.adapter.FriendAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhotoUsersFragment extends EndlessListFragment {

    private List<User> users;
    private FriendAdapter adapter;

    @Override
    protected void loadMore() {
        getApi().loadFriends(adapter.getCount());
    }

    @Override
    protected void onTaskSuccess(ServiceTask task, Object result) {
        if (task.isOfClass(FriendPageTask.class)) {
            PagedUserResponse page = (PagedUserResponse) result;
            List<User> response = page.getUsers();
            users.addAll(response);
            adapter.notifyDataSetChanged();
            setLoading(false);
        }
    }

    @Override
    protected ListAdapter createAdapter() {
        users = new ArrayList<>();
        adapter = new FriendAdapter(getActivity(), users);
        getApi().loadFriends(0);
        // progressView already exists here, because the base class finds it before calling
        // createAdapter.
        setLoading(true);
        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setTitleRes(R.string.start_screen_photos);
        setItemClickListener(new OpenAlbumsListener(this));
    }
}
