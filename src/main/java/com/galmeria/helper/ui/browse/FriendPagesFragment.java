/*
 * Splits the user's friends into kinds and shows a count for each. onViewCreated starts the split
 * through the api. onTaskSuccess stores the UserSplitTask result per UserPageType, relabels three
 * buttons and only then gives them listeners, so a tap on a kind works only after a result. The
 * remove-all and choose buttons are wired in onCreateView and work at once.
 */
package com.galmeria.helper.ui.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.actionbarsherlock.view.MenuItem;
import com.galmeria.helper.R;
import com.galmeria.helper.api.response.UserPagesResponse;
import com.galmeria.helper.jobs.UserSplitTask;
import com.galmeria.helper.model.User;
import com.galmeria.helper.model.UserPageType;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.util.AppUtils;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Friends overview: the count of deleted, banned and long-unseen friends, each removing its kind,
 * plus removing all and choosing which to keep.
 */
public class FriendPagesFragment extends BaseFragment {

    /**
     * Filled from the UserSplitTask result; RemoveUsersDialogListener reads the users of a kind.
     */
    final Map<UserPageType, List<User>> usersByType = new EnumMap<UserPageType, List<User>>(UserPageType.class);
    /**
     * Found in onCreateView; onTaskSuccess writes to them, so the view must exist before a result
     * is applied.
     */
    private Button deletedButton;
    private Button bannedButton;
    private Button inactiveButton;

    @Override
    protected void onTaskSuccess(ServiceTask task, Object result) {
        // Results of other task classes are ignored.
        if (task.isOfClass(UserSplitTask.class)) {
            UserPagesResponse response = (UserPagesResponse) result;
            // Every type is stored, and a new result replaces the lists of the last one.
            for (UserPageType type : UserPageType.values()) {
                usersByType.put(type, response.getUsersByType(type));
            }
            // For example, 4 deleted friends give a label built from 4 and the deleted title.
            deletedButton.setText(AppUtils.buildTitleSpan(usersByType.get(UserPageType.DELETED).size(), getString(R.string.friends_deleted)));
            bannedButton.setText(AppUtils.buildTitleSpan(usersByType.get(UserPageType.BANNED).size(), getString(R.string.friends_banned)));
            inactiveButton.setText(AppUtils.buildTitleSpan(usersByType.get(UserPageType.UNACTIVE).size(), getString(R.string.friends_inactive)));
            // A kind removes its users only once the result holds them.
            deletedButton.setOnClickListener(new RemoveUsersClickListener(this, UserPageType.DELETED));
            bannedButton.setOnClickListener(new RemoveUsersClickListener(this, UserPageType.BANNED));
            inactiveButton.setOnClickListener(new RemoveUsersClickListener(this, UserPageType.UNACTIVE));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleRes(R.string.start_screen_friends);
        View v = inflater.inflate(R.layout.fragment_friend_pages, null);
        deletedButton = (Button) v.findViewById(R.id.deletedButton);
        bannedButton = (Button) v.findViewById(R.id.bannedButton);
        inactiveButton = (Button) v.findViewById(R.id.inactiveButton);
        v.findViewById(R.id.removeAllButton).setOnClickListener(new RemoveUsersClickListener(this));
        v.findViewById(R.id.chooseButton).setOnClickListener(new OpenFriendsClickListener(this));
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs each time the view is created, so the split is redone and the lists refilled.
        getApi().splitUsers();
    }
}
