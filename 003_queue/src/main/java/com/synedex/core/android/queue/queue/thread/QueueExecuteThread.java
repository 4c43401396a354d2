/*
 * Runnable loop that takes job ids from the shared queue and hands each runnable job to a fixed
 * worker pool. Each round checks beginRun and polls an id. It then loads the job through the
 * manager and skips it if completed or deleted. A failed job last started under two minutes ago
 * goes back into the queue. Any other job gets its start time stamped and is submitted as a
 * QueueJobExecuteThread. The loop lasts while the manager's isStart sees RUNNING. stopThread sets
 * STOPPED and interrupts the loop thread. Start, stop and error are reported as QueueRunningEvents
 * through the manager.
 */
package com.synedex.core.android.queue.queue.thread;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.synedex.core.android.queue.data.Consumable;
import com.synedex.core.android.queue.data.ConsumableJob;
import com.synedex.core.android.queue.data.ConsumableJobStatus;
import com.synedex.core.android.queue.data.QueueRunningEvent;
import com.synedex.core.android.queue.queue.mgr.QueueManageable;
import com.synedex.core.android.util.LogUtils;
import com.synedex.core.enums.YesOrNoEnum;

import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The default Queue Thread
 *
 *
 * @param <T> Queue Job
 */
public class QueueExecuteThread<T extends ConsumableJob> implements Runnable, Thread.UncaughtExceptionHandler {
    private static final String TAG = "QueueExecuteThread";

    /**
     * poll timeout
     */
    public static int POLL_INTERVAL = 1000*20;
    /**
     * Pause in ms after an empty poll, after beginRun returns false, or after a recently failed
     * job is put back: 10 s.
     */
    public static int WAITING_INTERVAL = 10000;
    /**
     * Pause in ms after each submit, so submissions are at least 2 s apart.
     */
    public static int HANDLE_INTERVAL = 2000;
    /**
     * queue task manager
     */
    QueueManageable<T> queueManager;
    /**
     * global blocking queue (all task)
     */
    BlockingQueue<String> blockingQueue;
    /**
     * job consumer
     */
    Consumable<T> consumable;

    /**
     * The manager's isStart treats only RUNNING as started.
     */
    public enum ThreadState {
        STOPPED, RUNNING, STOPPING, RESTART
    }

    /**
     * Written under this object's lock in run and stopThread, and read through the synchronized
     * getThreadState, so changes made on one thread are seen by the others.
     */
    ThreadState state = ThreadState.STOPPED;

    /**
     * the loop thread, which stopThread interrupts
     */
    Thread runThread;

    /**
     * queue working thread pool 
     */
    ExecutorService executorService;


    public QueueExecuteThread(QueueManageable<T> queueManager, BlockingQueue<String> queue, int maxThread){
        this.queueManager = queueManager;
        this.blockingQueue = queue;
        //生成一个ThreadFactory对象，通过这个工厂对象来创建线程
        ThreadFactory threadFactory = new ThreadFactory() {
            // Pool threads are numbered from 1 in the order the factory creates them.
            AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                Thread thread = new Thread(runnable);
                // Each pool thread reports an exception that ends it through uncaughtException on
                // this object.
                thread.setUncaughtExceptionHandler(QueueExecuteThread.this);
                String threadName = "PeripheralsQueueExecuteThread-" + threadNumber.getAndIncrement();
                thread.setName(threadName);
                return thread;
            }
        };
        // At most maxThread jobs run at once, and further submissions wait inside the pool. A
        // maxThread below 1 makes newFixedThreadPool throw IllegalArgumentException.
        this.executorService = Executors.newFixedThreadPool(maxThread, threadFactory);
        LogUtils.i(TAG, "\u542f\u52a8" + maxThread + "\u4e2a\u7ebf\u7a0b\u5904\u7406");
    }

    public QueueExecuteThread(QueueManageable<T> queueManager, BlockingQueue<String> queue){
        // The default pool size is the processor count capped at 4. For example, 8 processors give
        // 4 threads and 2 give 2.
        this(queueManager, queue, Math.min(4, Runtime.getRuntime().availableProcessors()));
    }

    /**
     * handler uncaught exception
     * @param t
     * @param ex
     */
    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        String errorMsg = "\u7ebf\u7a0b("+ t.getName() +")\u51fa\u73b0\u5f02\u5e38: " + ex.getMessage();
        // The error is logged with its stack trace and then forwarded as an ERROR event to the
        // manager's callback.
        LogUtils.e(TAG, errorMsg, ex);
        queueManager.callQueueEvent(new QueueRunningEvent(QueueRunningEvent.QueueEventType.ERROR, errorMsg));
    }

    public void setConsumable(Consumable<T> consumable) {
        // Each QueueJobExecuteThread is given the consumer held at submit time, so this must be
        // set before jobs are submitted.
        this.consumable = consumable;
    }

    /**
     * Loop fetch blockingQueue, start work
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    public void run() {
        // The state is checked and set under the lock, so a second run on this object cannot start
        // a second loop; that later caller returns at once.
        synchronized (this) {
            if (this.getThreadState() != ThreadState.STOPPED) {
                LogUtils.w(TAG, "\u961f\u5217\u5df2\u7ecf\u5728\u8fd0\u884c\uff0c\u65e0\u9700\u542f\u52a8\u3002");
                return;
            }
            setThreadState(ThreadState.RUNNING);
            // Kept so stopThread, called on another thread, can interrupt this one.
            runThread = Thread.currentThread();
        }
        String startMessage = "\u961f\u5217\u542f\u52a8\u6210\u529f";
        // STARTED is sent after RUNNING is set, so the manager's start may already have returned
        // when the callback sees it.
        queueManager.callQueueEvent(new QueueRunningEvent(QueueRunningEvent.QueueEventType.STARTED, startMessage));
        LogUtils.i(TAG, startMessage);

        try {
            // isStart reads this object's state, so a stopThread that sets STOPPED ends the loop
            // at the next check.
            while (queueManager.isStart()){
                try {
                    // 启动条件判断
                    if(!beginRun()){
                        // The loop sleeps instead of polling, so ids stay in the queue while
                        // beginRun is false.
                        Thread.sleep(WAITING_INTERVAL);
                        continue;
                    }

                    // Waits up to POLL_INTERVAL, 20 s, for an id; null means the queue stayed
                    // empty for the whole wait.
                    String job_id = blockingQueue.poll(POLL_INTERVAL, TimeUnit.MILLISECONDS);
                    if (job_id == null) {
                        LogUtils.i(TAG, "\u8bbe\u5907\u5904\u7406\u961f\u5217\u5fc3\u8df3");
                        Thread.sleep(WAITING_INTERVAL);
                        continue;
                    }

                    // Only ids travel through the queue, and the job itself is looked up through
                    // the manager at this point.
                    T job = queueManager.getJob(job_id);
                    // A complete job's id is dropped without being queued again, which also uses
                    // up duplicate ids of a job that has already finished.
                    if (job.isComplete()) {
                        LogUtils.i(TAG, "\u961f\u5217\u5df2\u63a5\u6536\u5230\u4efb\u52a1(" + job.getDesc() + ")\uff0c\u4f46\u5df2\u7ecf\u5904\u7406\u5b8c\u6210\uff0c\u5ffd\u7565\u6b64\u6b21\u5904\u7406\u3002");
                        continue;
                    }

                    // 删除
                    if(job.getDeleted() == YesOrNoEnum.YES.getValue()){
                        LogUtils.i(TAG, "\u961f\u5217\u5df2\u63a5\u6536\u5230\u4efb\u52a1(" + job.getDesc() + ")\uff0c\u4f46\u5df2\u7ecf\u88ab\u5220\u9664\uff0c\u5ffd\u7565\u6b64\u6b21\u5904\u7406\u3002");
                        // A deleted job's id is dropped too, and this loop does not queue it
                        // again.
                        continue;
                    }

                    // With no start time, interval stays at Integer.MAX_VALUE, far above the
                    // 120000 ms window, so a job that never started always passes the check below.
                    long interval = Integer.MAX_VALUE;
                    Date last_start_time = job.getStart_time();
                    Date now = new Date();

                    // 计算距离上次开始执行的时间间隔
                    if(last_start_time != null){
                        try {
                            // For example, a job that started 45 s ago gives an interval of 45000.
                            interval = now.getTime() - last_start_time.getTime();
                        }
                        catch (Exception e){
                            LogUtils.w(TAG, "\u66f4\u65b0\u4efb\u52a1\u65f6\u95f4\u95f4\u9694\u5931\u8d25", e);
                        }
                    }

                    // 失败的任务在2分钟内不重新执行
                    if(interval < 120000L && job.getStatus() == ConsumableJobStatus.STATUS_ERROR){
                        // Example: an ERROR job last started 45000 ms ago is under 120000, so its
                        // id goes back to the tail of the queue and the loop sleeps 10 s. A job in
                        // any other status is not held back, however recent its last start.
                        String message = "\u4efb\u52a1(" + job.getDesc() + ")\u8ddd\u79bb\u4e0a\u6b21\u5931\u8d25\u65f6\u95f4\u95f4\u9694" + interval + "\u6beb\u79d2\uff0c" +
                                "\u5c0f\u4e8e" + 120000 + "\u6beb\u79d2\uff0c\u5ffd\u7565\u8be5\u4efb\u52a1;";
                        LogUtils.i(TAG, message);
                        // 重新加入队列
                        rollback(job);

                        // 线程暂停
                        Thread.sleep(WAITING_INTERVAL);
                        continue;
                    }

                    // The start time is stamped before submit, so the two-minute window counts
                    // from this hand-off.
                    job.setStart_time(new Date());
                    LogUtils.i(TAG, "\u961f\u5217\u5df2\u63a5\u6536\u5230\u4efb\u52a1(" + job.getDesc() + ")\uff0c\u6b63\u5728\u542f\u52a8...");

                    // Each job gets its own worker Runnable that carries the manager, this loop,
                    // the consumer and the job.
                    QueueJobExecuteThread jobExecuteThread =
                            new QueueJobExecuteThread(queueManager, this, consumable, job);

                    // submit returns at once. The job runs on a pool thread, and the loop takes
                    // the next id after HANDLE_INTERVAL.
                    executorService.submit(jobExecuteThread);
                    Thread.sleep(HANDLE_INTERVAL);
                } catch (Exception e) {
                    // A sleep or poll interrupted by stopThread ends the loop with no ERROR event;
                    // any other exception in a round is reported and the loop goes on while
                    // isStart holds.
                    if (e instanceof InterruptedException && !queueManager.isStart()) {
                        continue;
                    }
                    LogUtils.e(TAG, "\u961f\u5217\u8fd0\u884c\u5f02\u5e38: " + e.getMessage(), e);
                    queueManager.callQueueEvent(new QueueRunningEvent(QueueRunningEvent.QueueEventType.ERROR, "\u961f\u5217\u8fd0\u884c\u5f02\u5e38: " + e.getMessage()));
                }
            }
        } finally {
            try{
                //恢复状态
                Thread.currentThread().interrupt();
            }
            catch (Exception ex){}
            synchronized (this) {
                // However the loop ended, the state ends up STOPPED here, which a later run needs
                // in order to pass its check.
                state = ThreadState.STOPPED;
                LogUtils.i(TAG, "\u961f\u5217\u5df2\u505c\u6b62");
            }
        }

        // 退出队列
        queueManager.callQueueEvent(new QueueRunningEvent(QueueRunningEvent.QueueEventType.STOPPED, "\u961f\u5217\u5df2\u9000\u51fa"));
    }

    /**
     * 开始运行条件
     * @return true-允许开始运行
     */
    protected boolean beginRun() {
        // The base loop always takes ids; subclasses override this to hold off, as
        // NetworkExecuteThread does while there is no connection.
        return true;
    }

    /**
     * 任务回滚
     * @param job
     */
    void rollback(ConsumableJob job){
        // The id goes to the tail, so ids already in the queue are polled before this job comes up
        // again.
        try {
            // 尝试添加到阻塞队列
            blockingQueue.put(job.getJob_id());
        }
        catch (InterruptedException e1) {
            String message = "\u4efb\u52a1\u5c06\u5728App\u91cd\u542f\u540e\u5c1d\u8bd5\u3002";
            LogUtils.e(TAG, job.getDesc() + "put\u56deblockingQueue\u5931\u8d25-" + message);
        }
    }

    public synchronized void stopThread() {
        // Every branch leaves state STOPPED. Interrupting the loop thread wakes it from a poll or
        // sleep, so it notices at once at its next isStart check.
        if (state == ThreadState.RUNNING) {
            if (runThread.isInterrupted()) {
                state = ThreadState.STOPPED;
                LogUtils.i(TAG, "printer queue stopped success.");
            }
            else {
                runThread.interrupt();
                state = ThreadState.STOPPED;
                LogUtils.i(TAG, runThread + "printer queue stopping.");
            }
        }
        else {
            state = ThreadState.STOPPED;
        }
    }

    private void setThreadState(ThreadState state) {
        this.state = state;
    }

    public synchronized ThreadState getThreadState() {
        return state;
    }

}
