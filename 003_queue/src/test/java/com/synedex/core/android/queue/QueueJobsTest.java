/*
 * Drives the queue managers end to end under Robolectric, using an in-memory store and a consumer
 * whose outcome depends on each job's id prefix. start() wires the store, the consumer and a
 * callback that flattens every event into a string in the shared events list. Tests then assert on
 * the content and order of that list. waitFor polls a condition and idles the main looper between
 * checks so work posted to it can run. fastQueue shortens QueueExecuteThread's static intervals
 * before each test so polling and waits stay brief.
 */
package com.synedex.core.android.queue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.synedex.core.android.queue.callback.QueueEventCallback;
import com.synedex.core.android.queue.data.Consumable;
import com.synedex.core.android.queue.data.ConsumableJob;
import com.synedex.core.android.queue.data.ConsumableJobStatus;
import com.synedex.core.android.queue.data.ConsumeException;
import com.synedex.core.android.queue.data.NetworkEvent;
import com.synedex.core.android.queue.data.QueueDoingEvent;
import com.synedex.core.android.queue.data.QueueEvent;
import com.synedex.core.android.queue.data.QueueRunningEvent;
import com.synedex.core.android.queue.data.QueueStore;
import com.synedex.core.android.queue.queue.mgr.NetworkQueueManager;
import com.synedex.core.android.queue.queue.mgr.QueueManageable;
import com.synedex.core.android.queue.queue.mgr.SimpleQueueManager;
import com.synedex.core.android.queue.queue.thread.QueueExecuteThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QueueJobsTest {

    /** A job as an app would store it. */
    static class Job implements ConsumableJob {
        /**
         * Serves as the key in MemoryStore and as the prefix the consumer branches on.
         */
        final String id;
        /**
         * The test thread polls status in waitFor while the queue may set it from another thread;
         * volatile makes those writes visible.
         */
        volatile int status = ConsumableJobStatus.STATUS_INIT;
        int deleted, failedTimes;
        Date start;
        String message, lastError;

        Job(String id) {
            this.id = id;
        }

        @Override public String getJob_id() { return id; }
        @Override public String getDesc() { return "job " + id; }
        @Override public int getStatus() { return status; }
        @Override public void setStatus(int status) { this.status = status; }
        @Override public int getDeleted() { return deleted; }
        @Override public void setDeleted(int deleted) { this.deleted = deleted; }
        @Override public void setJob_message(String message) { this.message = message; }
        @Override public int getFailed_times() { return failedTimes; }
        @Override public Date getStart_time() { return start; }
        @Override public void setStart_time(Date start_time) { start = start_time; }
        @Override public void setComplete_time(Date complete_time) { }
        @Override public boolean isComplete() { return status == ConsumableJobStatus.STATUS_COMPLETE; }
        @Override public void setFailed_times(int failed_times) { failedTimes = failed_times; }
        @Override public void setLast_error(String last_error) { lastError = last_error; }
        @Override public boolean needRetry() { return false; }
    }

    static class MemoryStore implements QueueStore<Job> {
        /**
         * Insertion-ordered map wrapped for concurrent access; addJob and updateJob both put by
         * id, and re-putting an existing key keeps its original position.
         */
        final Map<String, Job> jobs = Collections.synchronizedMap(new LinkedHashMap<>());

        @Override
        public List<Job> getJobs(boolean includeComplete) {
            List<Job> list = new ArrayList<>();
            for (Job job : jobs.values()) {
                if (includeComplete || !job.isComplete()) {
                    list.add(job);
                }
            }
            return list;
        }

        @Override public void addJob(Job job) { jobs.put(job.id, job); }
        @Override public void updateJob(Job job) { jobs.put(job.id, job); }
        @Override public Job get(String job_id) { return jobs.get(job_id); }
    }

    /** "ok" jobs succeed, "slow" ones after 300 ms, every other fails with code 40. */
    static final Consumable<Job> consumer = job -> {
        // An interrupt during the sleep makes the job report false instead of throwing.
        if (job.id.startsWith("slow")) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return false;
            }
        }
        if (job.id.startsWith("ok") || job.id.startsWith("slow")) {
            return true;
        }
        // Code 40 and this message reach the callback, appearing as "bad1:Error:40:refused bad1".
        throw new ConsumeException(40, "refused " + job.id);
    };

    final List<String> events = Collections.synchronizedList(new ArrayList<>());

    QueueManageable<Job> start(QueueManageable<Job> manager) {
        manager.init(RuntimeEnvironment.getApplication(), new MemoryStore(), consumer, 1);
        manager.setCallback(new QueueEventCallback() {
            @Override
            public void onQueueEvent(QueueEvent event) {
                // Running events record their type name, doing events record
                // "id:type:code:message", and any other event is cast to NetworkEvent and records
                // its type name, such as CONNECTED.
                if (event instanceof QueueRunningEvent) {
                    events.add(((QueueRunningEvent) event).getType().name());
                } else if (event instanceof QueueDoingEvent) {
                    QueueDoingEvent doing = (QueueDoingEvent) event;
                    events.add(doing.getJobId() + ":" + doing.getType() + ":" + doing.getCode() + ":" + doing.getMessage());
                } else {
                    events.add(((NetworkEvent) event).getType().name());
                }
            }
        });
        manager.start();
        return manager;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of about 20 ms, roughly 10 seconds, before the final assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void fastQueue() {
        QueueExecuteThread.POLL_INTERVAL = 100;
        QueueExecuteThread.WAITING_INTERVAL = 50;
        QueueExecuteThread.HANDLE_INTERVAL = 10;
    }

    @Test
    public void simpleQueueRunsJobsAndReportsInOrder() throws Exception {
        QueueManageable<Job> manager = start(new SimpleQueueManager<>());
        Job ok = new Job("ok1");
        Job bad = new Job("bad1");
        manager.addJob(ok);
        manager.addJob(bad);
        // The two jobs end in different states: ok1 complete, bad1 in STATUS_ERROR.
        waitFor(() -> ok.isComplete() && bad.status == ConsumableJobStatus.STATUS_ERROR);
        manager.stop();
        // stop must not leave the test thread interrupted; Thread.interrupted also clears the flag
        // if it was set.
        assertFalse(Thread.interrupted());
        // STOPPED may arrive after stop returns, so the test waits for it.
        waitFor(() -> events.contains("STOPPED"));

        assertEquals("STARTED", events.get(0));
        assertEquals("STOPPED", events.get(events.size() - 1));
        assertFalse(events.contains("ERROR"));
        assertTrue(events.contains("ok1:Info:0:任务发送完成"));
        // bad1's consumer error is reported first with code 40 and its message; its last event is
        // a generic failure with code 0.
        assertTrue(events.contains("bad1:Error:40:refused bad1"));
        assertEquals("bad1:Error:0:任务发送失败", lastOf("bad1"));
        // One failure leaves failedTimes at 1 and lastError holding the consumer's message.
        assertEquals(1, bad.failedTimes);
        assertEquals("refused bad1", bad.lastError);
        // ok1 was added first, and its completion must be recorded before bad1's final event.
        assertTrue(events.indexOf("ok1:Info:0:任务发送完成") < events.indexOf(lastOf("bad1")));
    }

    @Test
    public void stopRightAfterStartThenRestartRunsAJobOnce() throws Exception {
        QueueManageable<Job> manager = start(new SimpleQueueManager<>());
        manager.stop();
        // Waits until the stop has fully taken effect before adding a job and restarting.
        waitFor(() -> events.contains("STOPPED") && !manager.isStart());
        Job slow = new Job("slow1");
        manager.addJob(slow);
        manager.start();
        waitFor(slow::isComplete);
        // 400 ms exceeds the slow job's 300 ms, leaving room for a second run to show up; the
        // frequency check requires the in-progress event exactly once.
        Thread.sleep(400);
        assertEquals(1, Collections.frequency(events, "slow1:Info:0:发送中..."));
        manager.stop();
    }

    String lastOf(String jobId) {
        // Returns the last recorded event for the job, or null if it has none.
        String last = null;
        for (String event : events) {
            if (event.startsWith(jobId + ":")) {
                last = event;
            }
        }
        return last;
    }

    @Test
    public void networkQueueHoldsJobsUntilConnected() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network simulates being offline before the manager starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        QueueManageable<Job> manager = start(new NetworkQueueManager<>());
        Job ok = new Job("ok2");
        manager.addJob(ok);
        Thread.sleep(300);
        // After 300 ms with no connection the job is still INIT, so the network manager holds it
        // back.
        assertEquals(ConsumableJobStatus.STATUS_INIT, ok.status);

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The connectivity broadcast is delivered when the main looper is idled; the job then
        // completes and a CONNECTED event is recorded.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        waitFor(ok::isComplete);
        assertTrue(events.contains("CONNECTED"));
        manager.stop();
    }
}
