/*
 * Base for dialogs that talk to the shared request scheduler. onCreate fetches the scheduler and
 * builds a TaskCallback. The callback is registered in onResume and removed in onPause, so task
 * events reach the dialog only while it is resumed. Subclasses override the no-op hooks to react
 * to results. The error hooks show toasts by default.
 */
package com.galmeria.helper.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.galmeria.helper.R;
import com.galmeria.helper.ServiceName;
import com.galmeria.helper.api.ApiException;
import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.RequestScheduler;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.task.TaskListener;
import com.galmeria.helper.ui.util.DialogUtils;

public class BaseDialog extends DialogFragment {


    private RequestScheduler requestManager;
    private TaskListener taskListener;

    /**
     * Null until onCreate has run.
     */
    protected RequestScheduler getRequestManager() {
        return requestManager;
    }

    protected void onTaskEnded(ServiceTask task) {
        // Ничего не делаем
    }

    /**
     * errorMessage comes from TaskCallback, which uses a generic text when both the API message and
     * the message are empty.
     */
    protected void showError(ServiceTask task, ApiException exception, String errorMessage) {
        DialogUtils.showToast(this, errorMessage);
    }

    protected void onNetworkError(ServiceTask task, HttpException exception) {
        // The exception details are not shown. Every network failure gets the same generic text.
        DialogUtils.showToast(this, R.string.error_network);
    }

    protected void onTaskSuccess(ServiceTask task, Object result) {
        // Ничего не делаем
    }

    protected void onTaskFinished(ServiceTask task) {
        // Ничего не делаем
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestManager = ServiceName.getMessenger(getActivity());
        taskListener = new TaskCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener here, paired with adding it in onResume, keeps a paused dialog
        // from receiving callbacks and stops the scheduler from holding it.
        requestManager.removeListener(taskListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestManager.addListener(taskListener);
    }
}
