/*
 * Exposes a model's device_kid string; copyDeviceInfo copies it without any fallback.
 */
package com.synedex.core.model.support;

public interface DeviceSupport {
    static final String FIELD_NAME = "device_kid";

    String getDevice_kid();

    void setDevice_kid(String device_kid);
}
