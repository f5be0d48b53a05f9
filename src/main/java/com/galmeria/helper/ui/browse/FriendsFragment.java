/*
 * Lists the user's friends in the endless list, page by page, with checkable rows. Each request
 * passes the current row count as its offset, and each friend page result is appended to the list
 * given to the adapter.
 */
package com.galmeria.helper.ui.browse;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;

import com.actionbarsherlock.view.ActionMode;
import com.galmeria.helper.R;
import com.galmeria.helper.jobs.FriendPageTask;
import com.galmeria.helper.api.response.PagedUserResponse;
import com.galmeria.helper.model.User;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.ui.adapter.UserAdapter;

import java.util.ArrayList;
import java.util.List;

public class FriendsFragment extends EndlessListFragment {

    ActionMode actionMode;
    private List<User> users;
    UserAdapter adapter;

    @Override
    protected void loadMore() {
        // The offset is the number of rows already shown. For example, with 40 rows loaded, the
        // next request passes 40.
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

            // This is checked after appending, so the message shows only when no friend has been
            // loaded at all.
            if (users.isEmpty()) {
                showError(R.string.friends_error_empty);
            }
        }
    }

    @Override
    protected ListAdapter createAdapter() {
        users = new ArrayList<>();
        adapter = new UserAdapter(getActivity(), users);
        adapter.setListener(new FriendSelectionListener(FriendsFragment.this));
        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setTitleRes(R.string.start_screen_friends);
        // Starts after the rows already loaded, so a recreated view that keeps its adapter gets no
        // repeated rows.
        loadMore();
        setLoading(true);
    }
}
