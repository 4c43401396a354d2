/*
 * Device token context: passes the device id and name up and fixes the access type to "DEVICE",
 * with the access end supplied by the caller.
 */
package com.synedex.core.pc.api.shiro.context;

/**
 * <p>
 * 设备授权认证
 * <p>
 */
public class CurrentDeviceTokenContext extends AbstractOAuthTokenContext {

    private static final long serialVersionUID = -8067594203868686427L;

    public CurrentDeviceTokenContext(String device_id, String device_name, String access_end) {
        super(device_id, device_name, "DEVICE", access_end);
    }
}
