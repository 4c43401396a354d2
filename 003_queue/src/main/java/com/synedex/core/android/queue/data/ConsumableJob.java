package com.synedex.core.android.queue.data;

import java.util.Date;

/**
 * Queue Job abstract
 */
public interface ConsumableJob {
    /**
     * get the job_id
     * @return job_id
     */
    String getJob_id();

    /**
     * get job desc
     * @return
     */
    String getDesc();

    /**
     * get current job status
     * @return  status code
     */
    int getStatus();

    /**
     * set job status
     * @param status
     */
    void setStatus(int status);

    /**
     * get deleted flag
     * @return deleted flag
     */
    int getDeleted();

    /**
     * set deleted flag
     * @param deleted
     */
    void setDeleted(int deleted);

    /**
     * set job message
     * @param message
     */
    void setJob_message(String message);

    /**
     * get current job failed times
     * @return  job failed times
     */
    int getFailed_times();

    /**
     * get job last start time
     * @return job last start time
     */
    Date getStart_time();

    /**
     * set job last start time
     * @param start_time
     */
    void setStart_time(Date start_time);

    /**
     * set job last complete time
     * @param complete_time
     */
    void setComplete_time(Date complete_time);

    /**
     * job is complete, check complete STATUS
     * @return
     */
    boolean isComplete();

    /**
     * set current job failed times
     * @param failed_times
     */
    void setFailed_times(int failed_times);

    /**
     * set last error message
     * @param last_error
     */
    void setLast_error(String last_error);

    /**
     * this job need exec later
     * @return
     */
    boolean needRetry();
}
