package com.galmeria.helper.task;

/**
 * Matches a record only when its numeric id equals taskId.
 */
final class IdTaskPredicate implements com.google.c.a.g<TaskRecord> {

    private int taskId;
    final AsyncRequestExecutor executor;

    IdTaskPredicate(AsyncRequestExecutor executor_, int taskId) {
        this.executor = executor_;
        this.taskId = taskId;
    }

    @Override
    public boolean a(TaskRecord input) {
        return input.taskId == this.taskId;
    }
}
