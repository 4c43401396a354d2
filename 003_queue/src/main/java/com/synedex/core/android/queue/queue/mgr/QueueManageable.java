package com.synedex.core.android.queue.queue.mgr;

import android.content.Context;

import com.synedex.core.android.queue.callback.QueueEventCallback;
import com.synedex.core.android.queue.data.Consumable;
import com.synedex.core.android.queue.data.ConsumableJob;
import com.synedex.core.android.queue.data.QueueEvent;
import com.synedex.core.android.queue.data.QueueStore;

/**
 * The Queue Manager
 *
 */
public interface QueueManageable<T extends ConsumableJob> {

    /**
     * init queue
     * 
     * @param context the context
     * @param queueStore the job store
     * @param consumeHandler the consume handler
     * @param maxThread the max number of worker threads
     * @return queue manager
     */
    QueueManageable<T> init(Context context, QueueStore<T> queueStore, Consumable<T> consumeHandler, int maxThread);

    /**
     * start queue
     */
    void start();

    /**
     * queue is running
     * @return is running
     */
    boolean isStart();

    /**
     * stop queue
     */
    void stop();

    /**
     * add job
     * 
     * @param job the job entry
     */
    void addJob(T job);

    /**
     * update a job
     * 
     * @param job the job entry
     */
    void updateJob(T job);

    /**
     * get a job
     * 
     * @param job_id the job id
     * @return a job
     */
    T getJob(String job_id);

    /**
     * re-put job to queue
     * 
     * @param job
     */
    void redoingJob(T job);

    /**
     * 回调队列事件
     * @param queueEvent
     */
    void callQueueEvent(QueueEvent queueEvent);

    /**
     * 设置回调
     * @param callback
     */
    void setCallback(QueueEventCallback callback);
}
