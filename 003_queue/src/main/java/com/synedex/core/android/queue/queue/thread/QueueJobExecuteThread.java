/*
 * Runs one queued job: it marks the job in progress, checks that the queue is started and that a
 * handler exists, then calls the handler's consume up to two times. Each status change is saved
 * through queueManager.updateJob before callQueueEvent announces it, so listeners see the state
 * the store already holds. A failure raises the job's failure count. When the handler is missing,
 * the job needs a retry, or an unexpected exception occurs, the job is handed back through
 * rollback on the QueueExecuteThread given at construction.
 */
package com.synedex.core.android.queue.queue.thread;

import android.annotation.SuppressLint;

import com.synedex.core.android.queue.data.Consumable;
import com.synedex.core.android.queue.data.ConsumableJob;
import com.synedex.core.android.queue.data.ConsumableJobStatus;
import com.synedex.core.android.queue.data.ConsumeException;
import com.synedex.core.android.queue.data.QueueDoingEvent;
import com.synedex.core.android.queue.data.QueueDoingEvent.QueueDoingEventType;
import com.synedex.core.android.queue.queue.mgr.QueueManageable;
import com.synedex.core.android.util.LogUtils;

import java.util.Date;

public class QueueJobExecuteThread implements Runnable {
	private static final String TAG = "QueueJobExecuteThread";
	private ConsumableJob job;
	private Consumable consumable;
	private QueueManageable queueManager;
	private QueueExecuteThread queueExecuteThread;

	public QueueJobExecuteThread(QueueManageable qm,
			QueueExecuteThread queueExecuteThread, Consumable c, ConsumableJob j) {
		this.queueManager = qm;
		this.queueExecuteThread = queueExecuteThread;
		this.consumable = c;
		this.job = j;
	}

	/**
	 * An error status is logged at error level and its message is also kept as the last error. Any
	 * other status is logged at info level. The code goes only into the event: it is the
	 * ConsumeException result code, or 0 from the shorter overload.
	 */
	private void updateState(ConsumableJob j, int code, int status, String message, String log) {
		QueueDoingEventType et;
		if (status == ConsumableJobStatus.STATUS_ERROR) {
			LogUtils.e(TAG, log);
			et = QueueDoingEventType.Error;
			j.setLast_error(message);
		} else {
			LogUtils.i(TAG, log);
			et = QueueDoingEventType.Info;
		}
		j.setStatus(status);
		j.setJob_message(message);
		queueManager.updateJob(j);
		queueManager.callQueueEvent(new QueueDoingEvent(j.getJob_id(), code, message, et));
	}
	
	private void updateState(ConsumableJob j, int status, String message, String log) {
		updateState(j, 0, status, message, log);
	}
	
	/**
	 * Unlike updateState, this counts a failure by adding one to failed_times and always sets
	 * STATUS_ERROR. It raises an event without a code and leaves last_error unchanged.
	 */
	private void updateFailedState(ConsumableJob j, String message, String log) {

		LogUtils.e(TAG, log);
		j.setFailed_times(j.getFailed_times() + 1);
		j.setJob_message(message);
		j.setStatus(ConsumableJobStatus.STATUS_ERROR);
		queueManager.updateJob(j);
		queueManager.callQueueEvent(new QueueDoingEvent(j.getJob_id(), message, QueueDoingEventType.Error));
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void run() {

		try {
			
			String message = "正在处理...";
			updateState(job, ConsumableJobStatus.STATUS_DOING, message, job.getDesc() + message);

			// A stopped queue fails the job without rollback, so the job is not handed back,
			// though its failure count still rises.
			if (!queueManager.isStart()) {
				message = "队列已经停止";
				String log = job.getDesc() + "队列已经停止";
				updateFailedState(job, message, log);
				return;
			}

			// A missing handler is counted as a failure and the job is rolled back instead of
			// being left in its error state.
			if (consumable == null) {
				message = job.getDesc() + "未注册处理类,重新启动app或重新安装最新版本, 请用QueueManager.register注册";
				updateFailedState(job, message, message);
				queueExecuteThread.rollback(job);
				return;
			}

			boolean success = false;
			// The same value bounds the loop and fills the attempt text; for example, the second
			// pass (i = 1) reads 2/2.
			int times = 2;

			// Up to two consume attempts; a ConsumeException is recorded as STATUS_ERROR and the loop
			// moves on, while any other exception leaves the loop for the outer catch.
			for (int i = 0; i < times; i++) {
				
				String msg;

				if (i == 0) {
					message = "发送中...";
					msg = "队列执行(" + job.getDesc() + ")中" + message;
				} else {
					message = "尝试第" + (i + 1) + "/" + times + "次发送...";
					msg = "队列执行(" + job.getDesc() + ")中将" + message;
				}

				updateState(job, ConsumableJobStatus.STATUS_DOING, message, msg);

				try {
					// When consume throws, success keeps its earlier value, which is false here
					// because a true result breaks out of the loop.
					success = consumable.consume(job);
				} catch (ConsumeException ex) {
					message = ex.getMessage();
					msg = "队列执行(" + job.getDesc() + ")中第" + (i + 1) + "/" + times + "次提交失败: "
							+ ex.getMessage();
					
					updateState(job, ex.getResultcode(), ConsumableJobStatus.STATUS_ERROR, message, msg);
				}

				if (success) {
					message = "发送成功";
					msg = "发送成功";
					updateState(job, ConsumableJobStatus.STATUS_DOING, message, msg);
					break;
				}
			}

			if (success) {
				
				message = "任务发送完成";
				String log = job.getDesc() + "任务发送完成";
				
				job.setJob_message(message);
				job.setComplete_time(new Date());
				// Completion time and STATUS_COMPLETE are set before updateJob, so they are saved
				// together.
				job.setStatus(ConsumableJobStatus.STATUS_COMPLETE);
				queueManager.updateJob(job);
				LogUtils.i(TAG, log);
				queueManager.callQueueEvent(new QueueDoingEvent(job.getJob_id(), message, QueueDoingEventType.Info));

				return;
			}

			// Once both attempts fail, needRetry decides between rolling the job back for a later
			// run and leaving it in STATUS_ERROR.
			if (job.needRetry()) {
				message = "任务发送失败,稍后重试";
				String log = job.getDesc() + message;
				updateFailedState(job, message, log);
				queueExecuteThread.rollback(job);
				return;
			}

			message = "任务发送失败";
			String log = job.getDesc() + message;
			updateFailedState(job, message, log);

		} catch (Exception ex) {
			
			// Any other exception ends here, including one thrown by updateJob or callQueueEvent.
			// The job is counted as failed and rolled back whatever needRetry says, and the
			// message is logged twice, once here and once in updateFailedState.
			String mess = "队列运行异常";
			String log = mess + ": " + ex.getMessage();
			
			LogUtils.e(TAG, log);
			updateFailedState(job, mess, log);
			queueExecuteThread.rollback(job);
		}

	}
}
