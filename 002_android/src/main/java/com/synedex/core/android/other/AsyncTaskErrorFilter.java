package com.synedex.core.android.other;

/**
 * 异常过滤器
 */

public interface AsyncTaskErrorFilter {

    /**
     * 在{@link AsyncTask.AsyncTaskHandler#onErrorExecute}之前，过滤异常
     * @param task
     * @param t
     * @return boolean
     */
    boolean onErrorExecute(android.os.AsyncTask task, Throwable t);

}
