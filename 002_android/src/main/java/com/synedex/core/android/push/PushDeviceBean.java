package com.synedex.core.android.push;

/**
 * 推送设备
 */

public interface PushDeviceBean {

    /**
     * @return 短代码
     */
    String getShort_code();

    /**
     * @return 作用域KID
     */
    String getScope_kid();
}
