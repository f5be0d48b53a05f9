/*
 * Runnable that hands one task and its receiver to RequestExecutorService.executeTask when run, so
 * the pair can be passed wherever a Runnable is expected.
 */
package com.galmeria.helper.task;

import android.os.ResultReceiver;

class TaskDispatcher implements Runnable {

    final ServiceTask task;
    final ResultReceiver receiver;
    final RequestExecutorService service;

    TaskDispatcher(RequestExecutorService requestExecutorService, ServiceTask task, ResultReceiver receiver) {
        this.service = requestExecutorService;
        this.task = task;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.service.executeTask(this.task, this.receiver);
    }
}
