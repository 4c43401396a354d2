/*
 * Checks two RxSchedulers transformers under Robolectric. io_main runs upstream work on an Rx io
 * thread and delivers results on the main looper. retryWhen resubscribes to a failing source a
 * bounded number of times, then passes on the last error.
 */
package com.synedex.core.android.rx;

import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RxJobsTest {

    @Test
    public void ioMainWorksOnIoAndDeliversOnTheMainLooper() throws Exception {
        List<String> seen = new ArrayList<>();
        // The callable records the thread it ran on; the subscriber adds whether it runs on the
        // main looper.
        Observable.fromCallable(() -> Thread.currentThread().getName())
                .compose(RxSchedulers.io_main())
                .subscribe(name -> seen.add(name + " " + (Looper.myLooper() == Looper.getMainLooper())));
        // Delivery to the main looper happens only when it is idled, so the test polls up to 250
        // times at 20 ms.
        for (int i = 0; i < 250 && seen.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, seen.size());
        assertTrue(seen.get(0), seen.get(0).matches("RxCachedThreadScheduler-\\d+ true"));
    }

    @Test
    public void retryWhenResubscribesThenPassesTheLastError() throws Exception {
        AtomicInteger subscriptions = new AtomicInteger();
        // defer builds a fresh error on each subscription, numbered by attempt; with a limit of 3
        // the observer receives "try 3" after exactly three subscriptions.
        TestObserver<Integer> observer = Observable.<Integer>defer(() ->
                Observable.error(new IllegalStateException("try " + subscriptions.incrementAndGet())))
                .compose(RxSchedulers.retryWhen(3, 10))
                .test();
        assertTrue(observer.await(5, TimeUnit.SECONDS));
        observer.assertError(e -> e.getMessage().equals("try 3"));
        assertEquals(3, subscriptions.get());

        AtomicInteger attempts = new AtomicInteger();
        // Fails on the first attempt only, so one retry is enough and the single value 7 arrives.
        Observable.fromCallable(() -> {
            if (attempts.incrementAndGet() < 2) {
                throw new IllegalStateException("once");
            }
            return 7;
        }).compose(RxSchedulers.retryWhen(3, 10)).test().await().assertResult(7);
    }
}
