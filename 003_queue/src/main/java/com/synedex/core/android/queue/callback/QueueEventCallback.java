/*
 * Base class for queue event listeners. callQueueEvent passes each event to onQueueEvent, either
 * posted to the Handler given at construction or, with no Handler, run at once on the calling
 * thread.
 */
package com.synedex.core.android.queue.callback;

import android.os.Handler;

import com.synedex.core.android.queue.data.QueueEvent;

public abstract class QueueEventCallback {
    private Handler handler;

    public QueueEventCallback(){
    }

    public QueueEventCallback(Handler handler){
        this.handler = handler;
    }

    /**
     * queue event callback
     * @param queueEvent
     */
    public abstract void onQueueEvent(QueueEvent queueEvent);

    /**
     * call queue event
     * @param queueEvent
     */
    public void callQueueEvent(final QueueEvent queueEvent){
        if(handler != null) {
            // The call returns before onQueueEvent runs, and onQueueEvent then runs on the
            // Handler's looper thread.
            handler.post(() -> onQueueEvent(queueEvent));
        }
        else{
            onQueueEvent(queueEvent);
        }
    }
}
