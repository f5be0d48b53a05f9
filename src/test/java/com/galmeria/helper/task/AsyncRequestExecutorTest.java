/*
 * Signs in, takes the app's RequestScheduler and records every succeeded, failed and cancelled
 * event with its task id. It then submits tasks under each ExecutionPolicy and checks the ids
 * returned, the events, the number of services started and isRunning. No task is ever run, so the
 * only events come from cancellation.
 */
package com.galmeria.helper.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galmeria.helper.AppRun;
import com.galmeria.helper.ServiceName;
import com.galmeria.helper.api.RequestScheduler;
import com.galmeria.helper.jobs.StatisticsTask;
import com.galmeria.helper.jobs.UserSplitTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import vkstandin.Account;

/**
 * The execution policies and the running check, through the app's scheduler.
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncRequestExecutorTest {

    /**
     * Filled by the listener added in listen; JUnit makes a new instance for each test, so it
     * starts empty every time.
     */
    private final List<String> events = new ArrayList<>();
    private RequestScheduler scheduler;

    @Before
    public void listen() {
        AppRun.reset(Account.fromJson("{\"id\": 1, \"token\": \"tok\"}"));
        AppRun.saveSession();
        scheduler = ServiceName.getMessenger(AppRun.app());
        scheduler.addListener(new TaskListener() {
            @Override
            public void onSucceeded(ServiceTask task, int taskId, Object payload) {
                events.add("succeeded " + taskId);
            }

            @Override
            public void onFailed(ServiceTask task, int taskId, Exception error) {
                events.add("failed " + taskId);
            }

            @Override
            public void onCancelled(ServiceTask task, int taskId) {
                events.add("cancelled " + taskId);
            }
        });
    }

    /**
     * Drains Robolectric's queue of started services, so a second call would count only services
     * started since the first.
     */
    private int startedServices() {
        int count = 0;
        while (shadowOf(AppRun.app()).getNextStartedService() != null) {
            count++;
        }
        return count;
    }

    @Test
    public void policiesDecideWhetherATaskStarts() {
        // SKIP_IF_RUNNING hands back the id of the running task of the same class instead of
        // starting one, ALWAYS_NEW starts one anyway, and a task of another class is not taken as
        // running.
        int first = scheduler.execute(new StatisticsTask(), ExecutionPolicy.SKIP_IF_RUNNING);
        assertEquals(first, scheduler.execute(new StatisticsTask(), ExecutionPolicy.SKIP_IF_RUNNING));
        int second = scheduler.execute(new StatisticsTask(), ExecutionPolicy.ALWAYS_NEW);
        assertNotEquals(first, second);
        int other = scheduler.execute(new UserSplitTask(), ExecutionPolicy.SKIP_IF_RUNNING);
        assertNotEquals(second, other);
        assertTrue(events.isEmpty());

        // CANCEL_PREVIOUS cancels both StatisticsTasks in the order they started and starts a new
        // one: four starts in all, since the skipped call started nothing.
        scheduler.execute(new StatisticsTask(), ExecutionPolicy.CANCEL_PREVIOUS);

        assertEquals(List.of("cancelled " + first, "cancelled " + second), events);
        assertEquals(4, startedServices());
        assertTrue(scheduler.isRunning(StatisticsTask.class));
        assertTrue(scheduler.isRunning(UserSplitTask.class));
    }
}
