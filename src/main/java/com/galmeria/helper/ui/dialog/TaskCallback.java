/*
 * Adapts the scheduler's RequestListener events to a BaseDialog's hooks. Results go to
 * onTaskSuccess and end events to onTaskEnded. API errors build a message, mark the task finished,
 * then show the error. HTTP errors show the network message first, then mark the task finished.
 */
package com.galmeria.helper.ui.dialog;

import android.text.TextUtils;

import com.galmeria.helper.R;
import com.galmeria.helper.api.ApiException;
import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.RequestListener;
import com.galmeria.helper.task.ServiceTask;

final class TaskCallback extends RequestListener {
    final BaseDialog dialog;

    TaskCallback(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void onEnded(ServiceTask task) {
        dialog.onTaskEnded(task);
    }

    @Override
    protected void onApiError(ServiceTask task, ApiException exception) {
        String apiMessage = exception.getErrorMessage();
        String msg = exception.getMessage();
        // The generic text is used only when both the API message and the message are empty.
        // Otherwise the exception message is shown as is.
        boolean isEmpty = TextUtils.isEmpty(apiMessage) && TextUtils.isEmpty(msg);
        // For example, if both messages are null or empty, the text comes from the common API
        // error resource.
        String errorMessage = isEmpty ? dialog.getString(R.string.error_common_api) : msg;
        // onTaskFinished runs before the message is shown here, the reverse of onHttpError's
        // order.
        dialog.onTaskFinished(task);
        dialog.showError(task, exception, errorMessage);
    }

    @Override
    protected void onHttpError(ServiceTask task, HttpException ex) {
        dialog.onNetworkError(task, ex);
        dialog.onTaskFinished(task);
    }

    @Override
    protected void onResult(ServiceTask task, Object output) {
        // onTaskFinished is not called on success. Only error paths invoke it.
        dialog.onTaskSuccess(task, output);
    }
}
