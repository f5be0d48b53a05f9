/*
 * Common base for the browse screens. It sets the action bar title with home-up and an options
 * menu, holds the RequestScheduler, and turns task callbacks into hooks that subclasses override.
 * A BaseFragmentTaskListener is added to the scheduler in onResume and removed in onPause, so the
 * hooks run only while the fragment is resumed. By default network and API errors show toasts and
 * the other hooks do nothing.
 */
package com.galmeria.helper.ui.browse;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.galmeria.helper.R;
import com.galmeria.helper.ServiceName;
import com.galmeria.helper.api.ApiException;
import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.RequestScheduler;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.task.TaskListener;
import com.galmeria.helper.ui.util.DialogUtils;

public class BaseFragment extends SherlockFragment {

    private ActionBar actionBar() {
        return getSherlockActivity().getSupportActionBar();
    }

    protected void setTitleRes(final int titleRes) {
        initTitleBar(getString(titleRes));
    }

    protected void onNetworkError(final ServiceTask task, final HttpException error) {
        DialogUtils.showToast(this, R.string.error_network);
    }

    protected void onTaskError(final ServiceTask task, final ApiException error, final String message) {
        DialogUtils.showToast(this, message);
    }

    protected void onTaskFinished(final ServiceTask task) {
    }

    protected void onTaskEnded(final ServiceTask task) {
    }

    protected void onTaskSuccess(final ServiceTask task, final Object response) {
    }

    protected void setTitle(final String title) {
        actionBar().setTitle(title);
    }


    private RequestScheduler api;
    private TaskListener listener;

    /**
     * Also turns on the options menu, so subclasses receive onOptionsItemSelected for the home
     * button.
     */
    protected void initTitleBar(final String title) {
        setTitle(title);
        enableHomeUp();
        setHasOptionsMenu(true);
    }

    protected void enableHomeUp() {
        actionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected RequestScheduler getApi() {
        return api;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps fields such as loaded lists and adapters across configuration changes, which
        // AlbumsFragment uses when it reattaches its adapter.
        setRetainInstance(true);
        setTitle("");
        // getApi returns null until this runs.
        api = ServiceName.getMessenger(getActivity());
        listener = new BaseFragmentTaskListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        api.removeListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        api.addListener(listener);
    }
}
