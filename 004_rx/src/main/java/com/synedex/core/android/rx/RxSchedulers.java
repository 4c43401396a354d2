/*
 * Supplies reusable Observable transformers that are applied with compose(): one runs upstream
 * work on the IO scheduler and delivers results on the Android main thread, the other resubscribes
 * after errors with a fixed delay until an attempt limit is reached.
 */
package com.synedex.core.android.rx;

import com.synedex.core.data.Tuple2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 统一管理调度类
 *
 */
public class RxSchedulers {

    /**
     * 切换的默认线程
     */
    public static <T> ObservableTransformer<T, T> io_main() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 在自定义范围内的retryWhen
     *
     * @param times       最多尝试次数，达到后抛出最后一次的错误
     * @param delayMillis 每次重试前的延迟（毫秒）
     */
    public static <T> ObservableTransformer<T, T> retryWhen(int times, int delayMillis) {
        // Each upstream error is zipped with the next count from 1..times, so with times=3 the
        // first two errors each schedule a retry and the third is rethrown, giving three attempts
        // in total.
        return observable -> observable.retryWhen(throwableObservable ->
                throwableObservable.zipWith(Observable.range(1, times),
                        (Throwable t, Integer i) -> new Tuple2<>(t, i)).flatMap((tuple) -> {
                    if (tuple.getValue2() == times) {
                        return Observable.error(tuple.getValue1());
                    }
                    // The timer's single emission tells retryWhen to resubscribe after the delay.
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }));
    }
}
