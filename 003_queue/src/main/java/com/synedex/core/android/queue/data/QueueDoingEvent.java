/*
 * Immutable event for one job: its id, a numeric code, a message, and whether it is Info or Error.
 * The three-argument constructor sets code 0. getMessage turns null into an empty string, so
 * callers can concatenate it without checks.
 */
package com.synedex.core.android.queue.data;

/**
 * 任务执行中的事件
 */
public class QueueDoingEvent implements QueueEvent{

    private String jobId;
    private int code;
    private String message;
    private QueueDoingEventType type;

    public QueueDoingEvent(String jobId, int code, String message, QueueDoingEventType type){
        this.jobId = jobId;
        this.code = code;
        this.message = message;
        this.type = type;
    }

    public QueueDoingEvent(String jobId, String message, QueueDoingEventType type){
        this(jobId, 0, message, type);
    }

    public String getJobId() {
        return jobId;
    }

    public int getCode() {
        return code;
    }

    public QueueDoingEventType getType() {
        return type;
    }

    public String getMessage() {
        return message==null?"":message;
    }

    public enum QueueDoingEventType{
        Info,
        Error
    }
}
