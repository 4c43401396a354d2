/*
 * Contract for processing one assembled OperationLogAspectPoint as a logging task.
 */
package com.synedex.core.pc.api.log;

public interface OperationLogHandler {

    /**
     * 执行操作日志任务
     *
     * @param operationLogAspectPoint 切面对象
     */
    void handle(OperationLogAspectPoint operationLogAspectPoint);

}
