package com.synedex.core.model.support;

import java.util.Date;

/**
 * SupportJDK7Utils copies this in copyEditInfo, with no fallback.
 */
public interface SyncTimeSupport {
    static final String FIELD_NAME = "sync_time";


    Date getSync_time();


    void setSync_time(Date sync_time);
}
