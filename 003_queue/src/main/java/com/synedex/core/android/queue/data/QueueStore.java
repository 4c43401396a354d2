package com.synedex.core.android.queue.data;

import java.util.List;

/**
 * queue store
 */
public interface QueueStore<T extends ConsumableJob> {

    /**
     * get queue jobs
     * 
     * @param includeComplete 是否包含已完成
     * @return the job list
     */
    List<T> getJobs(boolean includeComplete);

    /**
     * add queue job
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
     * @param job_id the job id
     * @return a job
     */
    T get(String job_id);
}
