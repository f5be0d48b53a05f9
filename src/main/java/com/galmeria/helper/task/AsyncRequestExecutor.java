/*
 * Tracks tasks between execute and their result. execute applies the ExecutionPolicy against tasks
 * of the same class, records the task under a new id and starts it through RequestExecutorService
 * with a ResultReceiver tied to the main looper. onResult therefore runs on the main thread. There
 * it drops results of tasks no longer recorded, tells every listener the outcome and then posts an
 * IdleQueueCheck.
 */
package com.galmeria.helper.task;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Hands tasks to RequestExecutorService and reports their results to the listeners on the main
 * thread. A task is tracked from execute until its result arrives.
 */
public class AsyncRequestExecutor {

    /**
     * Kept in execute order. A record leaves when its result arrives or when CANCEL_PREVIOUS drops
     * it.
     */
    final List<TaskRecord> taskRecords = Lists.newArrayList();
    final Context context;
    /**
     * The debug resource flag, kept as given.
     */
    private final boolean fakeMode;
    /**
     * A linked set: listeners are told in the order they were added, and adding the same listener
     * twice keeps a single entry.
     */
    private final Set<TaskListener> listeners = Sets.newLinkedHashSet();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 0, so the first id is 1. A SKIP_IF_RUNNING call that finds a running task does not
     * use up an id.
     */
    private int lastTaskId;

    public AsyncRequestExecutor(Application application, boolean fakeMode) {
        this.context = application;
        this.fakeMode = fakeMode;
    }

    public void addListener(TaskListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TaskListener listener) {
        listeners.remove(listener);
    }

    /**
     * Exact class match, as ServiceTask.isOfClass.
     */
    public boolean isRunning(Class<? extends ServiceTask>... taskClasses) {
        // An empty argument list returns false.
        for (Class<? extends ServiceTask> taskClass : taskClasses) {
            if (Iterables.any(taskRecords, new ClassTaskPredicate(this, taskClass))) {
                return true;
            }
        }
        return false;
    }

    public int execute(ServiceTask task, ExecutionPolicy policy) {
        ClassTaskPredicate sameClass = new ClassTaskPredicate(this, task.getClass());
        switch (policy) {
            // The new task object is discarded, and the caller gets the id of the running one,
            // whose result will come under that id.
            case SKIP_IF_RUNNING: {
                TaskRecord running = Iterables.find(taskRecords, sameClass, null);
                if (running != null) {
                    return running.taskId;
                }
                break;
            }
            // The records are removed before the listeners hear of it. Nothing here stops the
            // service's run of these tasks; their later results are dropped by onResult because
            // the ids are gone.
            case CANCEL_PREVIOUS: {
                List<TaskRecord> cancelled = Lists.newArrayList(Iterables.filter(taskRecords, sameClass));
                taskRecords.removeAll(cancelled);
                for (TaskRecord record : cancelled) {
                    for (TaskListener listener : new ArrayList<TaskListener>(listeners)) {
                        listener.onCancelled(record.task, record.taskId);
                    }
                }
                break;
            }
            default:
                break;
        }
        // For example, after ids 1 and 2 the next task gets 3 and is recorded before the service
        // starts, so a result can always find its record.
        final int taskId = ++lastTaskId;
        taskRecords.add(new TaskRecord(taskId, task));
        // A ResultReceiver built with a Handler posts onReceiveResult to that handler, so results
        // reach onResult on the main thread whatever thread sends them.
        RequestExecutorService.start(context, task, new ResultReceiver(handler) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                onResult(taskId, resultCode, resultData);
            }
        });
        return taskId;
    }

    /**
     * A result of a task that is no longer tracked, such as a cancelled one, is dropped.
     */
    private void onResult(int taskId, int resultCode, Bundle resultData) {
        TaskRecord record = Iterables.find(taskRecords, new IdTaskPredicate(this, taskId), null);
        if (record == null) {
            return;
        }
        taskRecords.remove(record);
        // A copy, because listeners may remove themselves while they are told.
        for (TaskListener listener : new ArrayList<TaskListener>(listeners)) {
            // resultCode is used as an index into ResultCode.values(), so the sender's code must
            // be an ordinal; a value out of range throws ArrayIndexOutOfBoundsException.
            switch (ResultCode.values()[resultCode]) {
                case SUCCESS:
                    listener.onSucceeded(record.task, taskId, ServiceTask.extractPayload(resultData));
                    break;
                case FAIL:
                    listener.onFailed(record.task, taskId, ServiceTask.extractError(resultData));
                    break;
                case CANCEL:
                    listener.onCancelled(record.task, taskId);
                    break;
            }
        }
        // Posted, not run at once, so it runs after every listener has handled this result and
        // after the record is gone.
        handler.post(new IdleQueueCheck(this));
    }
}
