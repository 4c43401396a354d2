package com.synedex.core.android.push;

import android.app.Application;

import java.util.Map;

/**
 * 推送管理器
 */

public interface PushManager {

    /**
     * 初始化
     * @param application  应用程序
     * @param pushProcessMap 推送类型->推送处理器映射
     */
    void createPush(Application application, Map<String,PushHandler> pushProcessMap);

    /**
     * 绑定设备
     * @param device
     */
    void bindPush(PushDeviceBean device);

    /**
     * 解绑设备
     */
    void unBindPush();

    /**
     * 启用推送
     */
    void resumePush();

    /**
     * 关闭推送
     */
    void stopPush();

    /**
     * 设置推送接收的监听器
     * @param pushListener
     * @param types 推送的类型
     */
    void setPushListener(PushListener pushListener,String... types);

    void removePushListener(PushListener pushListener,String... types);

}
