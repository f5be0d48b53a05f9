package com.galmeria.helper.task;

final class IdleQueueCheck implements Runnable {

    final AsyncRequestExecutor executor;

    IdleQueueCheck(AsyncRequestExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void run() {
        // Stop the service once no tasks are left
        if (this.executor.taskRecords.isEmpty()) {
            RequestExecutorService.stop(this.executor.context);
        }
    }
}
