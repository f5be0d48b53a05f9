package com.galmeria.helper.task;

/**
 * The three callbacks mirror ResultCode SUCCESS, FAIL and CANCEL.
 */
public interface TaskListener {
    void onSucceeded(ServiceTask task, int requesterId, Object payload);

    void onFailed(ServiceTask task, int requesterId, Exception error);

    void onCancelled(ServiceTask task, int requesterId);
}
