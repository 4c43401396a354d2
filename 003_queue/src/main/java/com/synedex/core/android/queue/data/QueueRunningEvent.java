/*
 * Immutable event reporting a queue state change as STARTED, STOPPED or ERROR with an optional
 * message; getMessage returns an empty string for null.
 */
package com.synedex.core.android.queue.data;

/**
 * 队列运行状态的事件
 */
public class QueueRunningEvent implements QueueEvent{
    private QueueEventType type;
    private String message;

    public QueueRunningEvent(QueueEventType type, String message){
        this.type = type;
        this.message = message;
    }

    public QueueEventType getType() {
        return type;
    }

    public String getMessage() {
        return message==null?"":message;
    }

    public enum QueueEventType{
        STARTED,
        STOPPED,
        ERROR
    }
}
