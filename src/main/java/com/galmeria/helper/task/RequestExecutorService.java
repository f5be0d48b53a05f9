/*
 * Starts and runs ServiceTasks off the main thread. start packs a task and its ResultReceiver into
 * an Intent under the two class-named keys. onStartCommand unpacks them and hands a TaskDispatcher
 * to a thread pool. executeTask runs the task with the service as context and a Handler made in
 * onCreate, so onCreate must run first.
 */
package com.galmeria.helper.task;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each received task on a worker thread and sends its outcome to the task's receiver.
 */
public class RequestExecutorService extends Service {

    /**
     * Keyed by this class's name; AppRun reads the receiver extra under the same string.
     */
    private static final String EXTRA_TASK = RequestExecutorService.class.getName() + ".Task";
    private static final String EXTRA_RECEIVER = RequestExecutorService.class.getName() + ".Receiver";

    private ExecutorService workers;
    private Handler handler;

    static void start(Context context, ServiceTask task, ResultReceiver receiver) {
        Intent intent = new Intent(context, RequestExecutorService.class);
        // Goes in as a Serializable and is read back with getSerializableExtra and a cast.
        intent.putExtra(EXTRA_TASK, task);
        intent.putExtra(EXTRA_RECEIVER, receiver);
        context.startService(intent);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, RequestExecutorService.class));
    }

    void executeTask(ServiceTask task, ResultReceiver receiver) {
        task.execute(this, receiver, handler);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A cached pool puts no limit on parallel tasks: an idle thread is reused, and otherwise a
        // new one is made.
        workers = Executors.newCachedThreadPool();
        // Bound to the thread that calls onCreate, the service's main thread.
        handler = new Handler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceTask task = (ServiceTask) intent.getSerializableExtra(EXTRA_TASK);
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
        workers.execute(new TaskDispatcher(this, task, receiver));
        // Not sticky: a killed process is not restarted for these intents, so a restart never
        // calls this with a null intent.
        return START_NOT_STICKY;
    }

    /**
     * Tasks already running are finished; nothing new is taken.
     */
    @Override
    public void onDestroy() {
        workers.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
