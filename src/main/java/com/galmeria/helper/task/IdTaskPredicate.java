/*
 * Guava predicate that matches the TaskRecord whose taskId equals the given id, letting callers
 * find a record by id.
 */
package com.galmeria.helper.task;

import com.google.common.base.Predicate;

final class IdTaskPredicate implements Predicate<TaskRecord> {

    private int taskId;
    final AsyncRequestExecutor executor;

    IdTaskPredicate(AsyncRequestExecutor executor, int taskId) {
        this.executor = executor;
        this.taskId = taskId;
    }

    @Override
    public boolean apply(TaskRecord input) {
        return input.taskId == this.taskId;
    }
}
