package com.galmeria.helper.api;

import android.util.Log;

import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.task.TaskListener;

/**
 * Base listener with empty hooks, so subclasses override only what they need.
 */
public class RequestListener implements TaskListener {

    private static final String TAG = RequestListener.class.getName();

    // called on api errors and on server errors (500)
    protected void onApiError(ServiceTask request, ApiException exception) {
        // override this method in child classes
    }

    protected void onEnded(ServiceTask request) {
        // override this method in child classes
    }

    @Override
    public void onCancelled(ServiceTask request, int requestId) {
        // onEnded is the only hook called on cancel. It also runs last after success and after
        // handled failures.
        onEnded(request);
    }

    // called on failure
    @Override
    public void onFailed(ServiceTask request, int requestId, Exception error) {
        Log.e(TAG, "Request error of " + request, error);
        // A 500 is reported through onApiError as an ApiException. Other HTTP statuses go to
        // onHttpError.
        if (error instanceof HttpException) {
            HttpException exception = (HttpException) error;
            if (exception.isServerError()) {
                onApiError(request, new ApiException("500 Internal Server Error", error));
            } else {
                onHttpError(request, exception);
            }
        }
        else if (error instanceof ApiException) {
            onApiError(request, (ApiException) error);
        } else {
            // unknown error
            Log.e(TAG, "Undefined programming error. request: " + request, error);
            // Anything other than HttpException or ApiException is rethrown, so onEnded is
            // skipped for it.
            throw new IllegalStateException("Undefined programming error!", error);
        }
        onEnded(request);
    }

    // called on successful completion of a task
    @Override
    public void onSucceeded(ServiceTask request, int requestId, Object result) {
        // onResult always runs before onEnded.
        onResult(request, result);
        onEnded(request);
    }

    // override this method to handle http errors other than 500
    protected void onHttpError(ServiceTask request, HttpException exception) {
        // override this method in child classes
    }

    // override this method to handle results
    protected void onResult(ServiceTask request, Object params) {
        // override this method in child classes
    }

}
