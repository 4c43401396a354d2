/*
 * Base for handlers of incoming pushes. A subclass implements process to act on the push's Bundle
 * and parameter map, and can report through the listener stored by setPushListener.
 */
package com.synedex.core.android.push;

import android.os.Bundle;

import java.util.Map;

/**
 * 接收到推送后的处理
 */

public abstract class PushHandler {

    protected PushListener mPushListener;

    public void setPushListener(PushListener pushListener) {
        mPushListener = pushListener;
    }

    /**
     * 处理推送
     *
     * @param bundle
     * @param params
     */
    public abstract void process(
            Bundle bundle,
            Map<String, String> params
    );

}
