package com.galmeria.helper.ui;

import android.text.TextUtils;

import com.galmeria.helper.R;
import com.galmeria.helper.api.ApiException;
import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.RequestListener;
import com.galmeria.helper.task.ServiceTask;

/**
 * Adapts RequestListener callbacks from the scheduler to the protected hooks of one
 * SearchResultActivity, forwarding each event without handling it itself.
 */
final class SearchResultTaskListener extends RequestListener {
    final SearchResultActivity activity;

    SearchResultTaskListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onEnded(ServiceTask task) {
        this.activity.onTaskEnded(task);
    }

    @Override
    protected void onApiError(ServiceTask task, ApiException e) {
        // The generic API error text is used only when both messages are empty; otherwise the
        // exception's own message is passed on as given.
        String apiErrorMessage = e.getErrorMessage();
        String plainErrorMessage = e.getMessage();
        if (TextUtils.isEmpty(apiErrorMessage) && TextUtils.isEmpty(plainErrorMessage)) {
            plainErrorMessage = this.activity.getString(R.string.error_common_api);
        }

        this.activity.onTaskFinished(task);
        this.activity.showTaskError(task, e, plainErrorMessage);
    }

    @Override
    protected void onHttpError(ServiceTask task, HttpException e) {
        // Network errors show their toast before onTaskFinished, while API errors call
        // onTaskFinished first; successful results skip onTaskFinished.
        this.activity.showNetworkError(task, e);
        this.activity.onTaskFinished(task);
    }

    @Override
    protected void onResult(ServiceTask task, Object result) {
        this.activity.onTaskSuccess(task, result);
    }
}
