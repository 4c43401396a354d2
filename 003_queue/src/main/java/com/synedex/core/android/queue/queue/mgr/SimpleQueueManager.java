/*
 * Manager that ties a job store, a shared queue of job ids and an execute loop together. init must
 * run before any other call, because it stores the store and builds the execute thread around
 * blockingQueue and the consumer. start copies the unfinished jobs' ids from the store into the
 * queue and launches the loop on a new thread. addJob and redoingJob push more ids while the loop
 * runs. Events from the loop reach the optional callback through callQueueEvent.
 */
package com.synedex.core.android.queue.queue.mgr;

import android.content.Context;

import com.synedex.core.android.queue.callback.QueueEventCallback;
import com.synedex.core.android.queue.data.Consumable;
import com.synedex.core.android.queue.data.ConsumableJob;
import com.synedex.core.android.queue.data.ConsumableJobStatus;
import com.synedex.core.android.queue.data.QueueDoingEvent;
import com.synedex.core.android.queue.data.QueueEvent;
import com.synedex.core.android.queue.data.QueueStore;
import com.synedex.core.android.queue.queue.thread.QueueExecuteThread;
import com.synedex.core.android.util.LogUtils;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * The simple Queue Manager
 *
 *
 * @param <T> Queue job
 */
public class SimpleQueueManager<T extends ConsumableJob> implements QueueManageable<T> {
    private static final String TAG = "QueueManager";


    public static QueueManageable queueManager;

    /**
     * global blocking queue
     */
    protected final BlockingQueue<String> blockingQueue = new LinkedBlockingDeque<>();

    /**
     * Set by init. Every job read and write goes through it, and it stays null until init has run.
     */
    protected QueueStore<T> queueStore;

    /**
     * The loop built in init. isStart reports its thread state, so its state decides whether the
     * queue counts as running.
     */
    protected QueueExecuteThread queueExecuteThread;
    /**
     * consume thread
     */
    private Thread thread;

    /**
     * callback for event
     */
    private QueueEventCallback callback;

    @Override
    public QueueManageable<T> init(Context context, QueueStore<T> queueStore, Consumable<T> consumeHandler, int maxThread) {
        this.queueStore = queueStore;
        // The loop gets the same blockingQueue object, so ids that start, addJob or redoingJob put
        // here are the ones it polls.
        this.queueExecuteThread = new QueueExecuteThread(this, blockingQueue, maxThread);
        queueExecuteThread.setConsumable(consumeHandler);
        return this;
    }

    @Override
    public synchronized void start() {
        // isStart reads the execute thread built in init, so init must run first. RUNNING is set
        // only inside run on the new thread, so this waits for it below; a stop then finds the
        // queue running.
        if (isStart()) {
            LogUtils.w(TAG, "\u961f\u5217\u5df2\u7ecf\u5728\u8fd0\u884c\u3002");
            return;
        }
        // 将未完成的任务放入blockingQueue
        List<T> jobList = getJobs(false);
        // Every unfinished job in the store is queued by id once: ids still queued from before a
        // stop are cleared first. The loop drops completed and deleted ids later.
        blockingQueue.clear();
        for (ConsumableJob job : jobList) {
            try {
                blockingQueue.put(job.getJob_id());
            } catch (InterruptedException e1) {
                LogUtils.w(TAG, "\u521d\u59cb\u5316\u961f\u5217\u5931\u8d25\uff1a" + e1.getMessage());
            }
        }
        // The thread is named after the runtime class, for example NetworkQueueManager for the
        // network variant.
        thread = new Thread(queueExecuteThread, this.getClass().getSimpleName());
        thread.start();
        // thread.isAlive ends the wait if run returns without setting RUNNING, for example when
        // the loop's state was not STOPPED.
        while (thread.isAlive() && !isStart()) {
            Thread.yield();
        }
    }

    /**
     * 回调事件
     * @param queueEvent
     */
    @Override
    public void callQueueEvent(QueueEvent queueEvent){
        // With no callback set, the event is dropped.
        if(callback != null) {
            callback.callQueueEvent(queueEvent);
        }
    }

    @Override
    public void setCallback(QueueEventCallback callback) {
        this.callback = callback;
    }

    /**
     * get jobs
     * 
     * @return
     */
    public List<T> getJobs(boolean includeComplete) {
        // Passing false asks the store for unfinished jobs only; start and hasJob both depend on
        // that.
        return this.queueStore.getJobs(includeComplete);
    }

    @Override
    public synchronized void addJob(T job) {
        // The store gets the job before its id is queued, so when the loop polls the id, getJob
        // can find the job.
        this.queueStore.addJob(job);
        try {
            blockingQueue.put(job.getJob_id());
        } catch (InterruptedException e) {
            LogUtils.w(TAG, "\u6dfb\u52a0\u961f\u5217\u5931\u8d25\uff0c\u91cd\u542f\u540e\u91cd\u8bd5\u6dfb\u52a0\uff1a" + e.getMessage());
        }
    }

    @Override
    public void updateJob(T job) {
        // The lock is on the job object itself. Updates of the same instance reach the store one
        // at a time, but updates of different jobs are not ordered against each other.
        synchronized (job) {
            this.queueStore.updateJob(job);
        }
    }

    public boolean hasJob() {
        List<T> jobList = getJobs(false);
        // A null list from the store counts as no jobs.
        return jobList != null && jobList.size() > 0;
    }

    @Override
    public T getJob(String job_id) {
        return this.queueStore.get(job_id);
    }

    @Override
    public void redoingJob(T job) {
        // A job still marked DOING is left alone, so a job that is running is not queued a second
        // time. Any other status is reset to INIT, saved, and the job's id is appended to the
        // queue.
        if (job.getStatus() != ConsumableJobStatus.STATUS_DOING) {
            job.setStatus(ConsumableJobStatus.STATUS_INIT);
            updateJob(job);
            try {
                blockingQueue.put(job.getJob_id());
                String message = "\u4e0a\u4f20\u4efb\u52a1\u91cd\u65b0\u6dfb\u52a0";
                LogUtils.i(TAG, message);
                callQueueEvent(new QueueDoingEvent(job.getJob_id(),message, QueueDoingEvent.QueueDoingEventType.Info));
            } catch (InterruptedException ie) {
                LogUtils.w(TAG, "\u961f\u5217\u7684\u4e0a\u4f20\u4efb\u52a1\u5931\u8d25\uff0c\u91cd\u542f\u540e\u91cd\u8bd5\u6dfb\u52a0\uff1a" + ie.getMessage());
            }
        }
    }

    /**
     * queue is running
     * @return
     */
    @Override
    public boolean isStart() {
        // If init has not run, queueExecuteThread is null and this call throws
        // NullPointerException.
        return this.queueExecuteThread.getThreadState() == QueueExecuteThread.ThreadState.RUNNING;
    }

    @Override
    public synchronized void stop() {
        // This only marks the loop stopped and interrupts it. Ids left in blockingQueue stay there
        // until the next start clears them, and jobs already handed to the worker pool are not
        // touched.
        this.queueExecuteThread.stopThread();
    }
}
