/*
 * Resolves an album link to an account and shows its albums: onCreate takes the last path segment
 * of the link and asks the request scheduler to look up a user or community, depending on the mode
 * extra. Results come back through SearchResultTaskListener, which calls the protected hooks here;
 * on success the first match's id becomes an AlbumsFragment placed via BaseActivity. The listener
 * is registered while the screen is active and removed on pause, destroy or success.
 */
package com.galmeria.helper.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import com.actionbarsherlock.view.MenuItem;
import com.galmeria.helper.R;
import com.galmeria.helper.api.ApiException;
import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.RequestScheduler;
import com.galmeria.helper.jobs.CommunityLookupTask;
import com.galmeria.helper.jobs.UserLookupTask;
import com.galmeria.helper.api.response.CommunitiesResponse;
import com.galmeria.helper.api.response.UserListResponse;
import com.galmeria.helper.model.Community;
import com.galmeria.helper.model.User;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.task.TaskListener;
import com.galmeria.helper.ui.browse.AlbumsFragment;
import com.galmeria.helper.ui.util.AccountType;
import com.galmeria.helper.ui.util.DialogUtils;

public class SearchResultActivity extends BaseActivity {
    private RequestScheduler loader;
    private TaskListener listener;

    public SearchResultActivity() {
    }

    /**
     * The mode extra is stored as a Serializable and read back with getSerializableExtra in
     * onCreate.
     */
    public static void launch(Context ctx, String link, AccountType type) {
        Intent intent = new Intent(ctx, SearchResultActivity.class);
        intent.putExtra("url", link);
        intent.putExtra("mode", type);
        ctx.startActivity(intent);
    }

    protected void onTaskEnded(ServiceTask task) {
    }

    /**
     * For lookup tasks the server text is replaced by a fixed invalid-id message; other tasks show
     * the message the listener passed in.
     */
    protected void showTaskError(ServiceTask task, ApiException e, String errorMessage) {
        if (task.isOfClass(UserLookupTask.class, CommunityLookupTask.class)) {
            DialogUtils.showToast(this, R.string.error_illegal_id);
        } else {
            DialogUtils.showToast(this, errorMessage);
        }

    }

    protected void showNetworkError(ServiceTask task, HttpException e) {
        DialogUtils.showToast(this, R.string.error_network);
    }

    /**
     * Expects at least one entry in the response list, since get(0) is read directly. Removing the
     * listener first stops later results reaching this screen, and the null saved state makes
     * showInitialFragment always add a fresh AlbumsFragment.
     */
    protected void onTaskSuccess(ServiceTask task, Object result) {
        if (task.isOfClass(UserLookupTask.class)) {
            UserListResponse userListResponse = (UserListResponse) result;
            List<User> users = userListResponse.getUsers();
            long userId = users.get(0).getUserId();
            loader.removeListener(listener);
            Bundle args = AlbumsFragment.createArguments(userId);
            showInitialFragment(null, AlbumsFragment.class.getName(), args);
        }

        if (task.isOfClass(CommunityLookupTask.class)) {
            CommunitiesResponse communitiesResponse = (CommunitiesResponse) result;
            List<Community> communities = communitiesResponse.getCommunities();
            // Community albums are addressed by the negated community id
            long communityId = -1 * communities.get(0).getId();
            loader.removeListener(listener);
            Bundle args = AlbumsFragment.createArguments(communityId);
            showInitialFragment(null, AlbumsFragment.class.getName(), args);
        }

    }

    protected void onTaskFinished(ServiceTask task) {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loader = com.galmeria.helper.ServiceName.getMessenger(this);
        listener = new SearchResultTaskListener(this);
        loader.addListener(listener);
        Intent intent = this.getIntent();
        // split drops trailing empty strings, so both "x/name" and "x/name/" yield "name"; text
        // without a slash is used whole.
        String[] strings = intent.getStringExtra("url").split("/");
        String idOrName = strings[strings.length - 1];
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AccountType mode = (AccountType) intent.getSerializableExtra("mode");
        // Only COMMUNITY and USER start a lookup.
        switch (mode) {
            case COMMUNITY:
                loader.loadCommunity(idOrName);
                break;
            case USER:
                loader.loadUser(idOrName);
        }

    }

    protected void onDestroy() {
        super.onDestroy();
        loader.removeListener(listener);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Pairs with onResume so the listener is detached whenever the screen is paused.
     */
    public void onPause() {
        super.onPause();
        loader.removeListener(listener);
    }

    public void onResume() {
        super.onResume();
        loader.addListener(listener);
    }
}
