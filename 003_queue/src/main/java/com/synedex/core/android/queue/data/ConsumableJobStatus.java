package com.synedex.core.android.queue.data;

/**
 * Queue job execute status
 */
public class ConsumableJobStatus {
    /**
     * the job init, waiting exec
     */
    public static final int STATUS_INIT = 0x001;
    /**
     * the job is executing
     */
    public static final int STATUS_DOING = 0x002;
    /**
     * the job execute complete
     */
    public static final int STATUS_COMPLETE = 0x004;
    /**
     * the job execute error
     */
    public static final int STATUS_ERROR = 0x008;
}
