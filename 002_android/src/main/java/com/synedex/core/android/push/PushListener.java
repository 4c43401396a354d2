package com.synedex.core.android.push;

/**
 * 推送的监听器
 * 可以不止一个监听器，按照类型区分
 * @see PushManager
 */

public interface PushListener {

    /**
     * 接收到推送了
     * @param type
     * @param o
     */
    void onPushReceived(String type,Object o);

    /**
     * 接收推送失败
     * @param message
     */
    void onPushReceiveError(String message);
}
