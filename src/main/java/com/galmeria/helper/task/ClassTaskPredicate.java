/*
 * Guava predicate that matches a TaskRecord whose task is exactly the given ServiceTask class;
 * subclasses do not match, since isOfClass compares classes with equals.
 */
package com.galmeria.helper.task;

import com.google.common.base.Predicate;

final class ClassTaskPredicate implements Predicate<TaskRecord> {

    private final Class<? extends ServiceTask> taskClass;
    final AsyncRequestExecutor executor;

    ClassTaskPredicate(AsyncRequestExecutor executor, Class taskClass) {
        this.executor = executor;
        this.taskClass = taskClass;
    }

    @Override
    public boolean apply(TaskRecord input) {
        return input.task.isOfClass(this.taskClass);
    }
}
