package com.synedex.core.android.other;

import java.util.concurrent.Executor;

/**
 * 这是一个封装类，用来简化Android的线程，通过提供在其他线程进行处理方法，主线程用以更新UI。这样使用起来很简单，只需要使用很短的代码量，就能实现主线程的来龙去脉
 * <p>
 * 这是一个简单的例子：
 * new AsyncTask<String>(new AsyncTaskHandler<String>() {
 *
 *   public String doInBackground(AsyncTask task) {
 *
 *     Log.d("AsyncTaskDemo","这个将会处于工作线程");
 *
 *     return "renturnResult";
 * }
 *
 *  public void onPostExecute(AsyncTask task, String object) {
 *
 *    Log.d("AsyncTaskDemo","这个将会处于主线程，回调工作线程doInBackground返回的值已作为参数传递给了当前方法");
 *  }
 *
 *  public void onErrorExecute(AsyncTask task, Throwable throwable) {
 *
 *    Log.d("AsyncTaskDemo","当后台处理抛出异常，将会回调onErrorExecute，本回调也处于主线程");
 *  }
 *
 *}).execute();
 *
 * @param <R> 执行任务完毕后，返回给主线程的数据类型
 */
public class AsyncTask<R> extends android.os.AsyncTask<Void, Void, AsyncTask.Result<R>> {

    protected AsyncTaskHandler<R> taskHandler;
    protected AsyncTaskErrorFilter filter;

    public AsyncTask(AsyncTaskHandler<R> taskHandler) {
        this.taskHandler = taskHandler;
    }

    public AsyncTask(AsyncTaskHandler<R> taskHandler, AsyncTaskErrorFilter filter) {
        this.taskHandler = taskHandler;
        this.filter = filter;
    }

    @Override
    protected AsyncTask.Result<R> doInBackground(Void... params) {
        Result<R> result = new Result<>();
        try {
            R r = taskHandler.doInBackground(this);
            result.r = r;
        } catch (Throwable t) {
            result.t = t;
        }
        return result;
    }

    @Override
    protected void onPostExecute(AsyncTask.Result<R> result) {
        super.onPostExecute(result);
        if (result.t != null) {
            // a filter that returns true has handled the error
            if (filter != null && filter.onErrorExecute(this, result.t)) {
                return;
            }
            taskHandler.onErrorExecute(this, result.t);
        } else {
            taskHandler.onPostExecute(this, result.r);
        }
    }

    public AsyncTask<R> execute() {
        executeOnExecutor(THREAD_POOL_EXECUTOR, null);
        return this;
    }

    public AsyncTask<R> execute(Executor exec) {
        executeOnExecutor(exec, null);
        return this;
    }

    public static class Result<R> {
        public R r;
        public Throwable t;
    }

    public static abstract class AsyncTaskHandler<R> {

        /**
         * 工作线程代码块，新增的任务将会被直接调用到这个方法
         *
         * @param task 此次异步
         * @return 工作线程执行完毕后可以返回工作中产生的数据，比如获取网络资源的数据
         * @throws Throwable 工作中抛出的异常
         */
        public abstract R doInBackground(AsyncTask task) throws Throwable;

        /**
         * 执行完doInBackground后，将其返回的值作为参数朝主线程传递，在这个方法中可以做该模块工作结束，准备下一步操作，比如更新UI等。
         *
         * @param task 此次异步
         * @param r    工作线程返回的参数
         */
        public abstract void onPostExecute(AsyncTask task, R r);

        /**
         * doInBackground抛出的异常将会在主线程传递到这里
         *
         * @param task 此次异步
         * @param t
         */
        public void onErrorExecute(AsyncTask task, Throwable t) {
        }
    }
}
