/*
 * Callbacks for how a task ends: success with its payload, failure with its error, or
 * cancellation, each given the task and its id.
 */
package com.galmeria.helper.task;

public interface TaskListener {
    void onSucceeded(ServiceTask task, int taskId, Object payload);

    void onFailed(ServiceTask task, int taskId, Exception error);

    void onCancelled(ServiceTask task, int taskId);
}
