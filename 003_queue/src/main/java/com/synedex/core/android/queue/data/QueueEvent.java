package com.synedex.core.android.queue.data;

/**
 * Queue Event abstract
 */
public interface QueueEvent {
    /**
     * get message content
     * 
     * @return
     */
    String getMessage();
}
