package com.synedex.core.android.queue.data;

/**
 * queue producer
 * @param <T>
 */
public interface Consumable<T extends ConsumableJob> {

    /**
     * Launch queued tasks. The task content depends on the business side. The task content part needs to be programmed by the business side.
     * The queue handles certain logic, such as changing state changes
     *
     * @param job the queue job
     * @return  result
     * @throws ConsumeException consume error exception
     */
    boolean consume(T job) throws ConsumeException;
}
