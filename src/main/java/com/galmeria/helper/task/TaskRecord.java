/*
 * Pairs a task with its int id; the two predicates match records by id or by task class.
 */
package com.galmeria.helper.task;

final class TaskRecord {

    final int taskId;
    final ServiceTask task;

    public TaskRecord(int taskId, ServiceTask task) {
        this.taskId = taskId;
        this.task = task;
    }
}
