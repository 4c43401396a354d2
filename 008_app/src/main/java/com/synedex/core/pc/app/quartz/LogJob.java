/*
 * Quartz job that writes one INFO line naming its job key and fire time each time the scheduler
 * fires it.
 */
package com.synedex.core.pc.app.quartz;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.slf4j.LoggerFactory;

/**
 * 写一行日志的任务
 */
public class LogJob implements Job {
    @Override
    public void execute(JobExecutionContext context) {
        LoggerFactory.getLogger(LogJob.class).info("{} fired at {}", context.getJobDetail().getKey(), context.getFireTime());
    }
}
