/*
 * Manager that replaces the plain execute thread with a NetworkExecuteThread, whose loop waits
 * while the device reports no connection. It inherits start, stop and the job methods from
 * SimpleQueueManager unchanged.
 */
package com.synedex.core.android.queue.queue.mgr;

import android.content.Context;

import com.synedex.core.android.queue.data.Consumable;
import com.synedex.core.android.queue.data.ConsumableJob;
import com.synedex.core.android.queue.data.QueueStore;
import com.synedex.core.android.queue.queue.thread.NetworkExecuteThread;

/**
 * Queue Manager that only runs jobs while the network is connected
 *
 * @param <T> Queue job
 */
public class NetworkQueueManager<T extends ConsumableJob> extends SimpleQueueManager<T> {
    @Override
    public QueueManageable<T> init(Context context, QueueStore<T> queueStore, Consumable<T> consumeHandler, int maxThread) {
        this.queueStore = queueStore;
        // The execute thread is built here, so its connectivity receiver is registered on the
        // given context during init, before start is called.
        this.queueExecuteThread = new NetworkExecuteThread(context, this, blockingQueue, maxThread);
        queueExecuteThread.setConsumable(consumeHandler);
        return this;
    }
}
