/*
 * Contract for a sync time as LocalDateTime; SupportUtils copies it along with the edit
 * information.
 */
package com.synedex.core.pc.model.support;

import java.time.LocalDateTime;

public interface SyncLocalDateTimeSupport {

	public final static String FIELD_NAME = "sync_time";

	/**同步时间*/
	public LocalDateTime getSync_time();

	/**同步时间*/
	public void setSync_time(LocalDateTime time);
	
}
