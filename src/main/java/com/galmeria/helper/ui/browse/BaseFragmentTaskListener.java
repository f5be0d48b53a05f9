/*
 * Forwards RequestScheduler events for one BaseFragment to its task hooks, choosing the error
 * message and the order of the hooks on failure.
 */
package com.galmeria.helper.ui.browse;

import android.text.TextUtils;

import com.galmeria.helper.R;
import com.galmeria.helper.api.ApiException;
import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.RequestListener;
import com.galmeria.helper.task.ServiceTask;

final class BaseFragmentTaskListener extends RequestListener {

    final BaseFragment fragment;

    BaseFragmentTaskListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onEnded(final ServiceTask task) {
        fragment.onTaskEnded(task);
    }

    @Override
    protected void onApiError(final ServiceTask task, final ApiException error) {
        final String errorMessage = error.getErrorMessage();
        final String nestedMessage = error.getMessage();
        // Falls back to the common API error string only when both texts are empty; in every other
        // case the message is getMessage().
        String message = TextUtils.isEmpty(errorMessage) && TextUtils.isEmpty(nestedMessage) ? fragment.getString(R.string.error_common_api) : nestedMessage;
        // Here onTaskFinished runs before the error hook, while for HTTP failures it runs after
        // onNetworkError.
        fragment.onTaskFinished(task);
        fragment.onTaskError(task, error, message);
    }

    @Override
    protected void onHttpError(final ServiceTask task, final HttpException error) {
        fragment.onNetworkError(task, error);
        fragment.onTaskFinished(task);
    }

    @Override
    protected void onResult(final ServiceTask task, final Object response) {
        // A success goes only to onTaskSuccess; onTaskFinished is not called for it.
        fragment.onTaskSuccess(task, response);
    }
}
