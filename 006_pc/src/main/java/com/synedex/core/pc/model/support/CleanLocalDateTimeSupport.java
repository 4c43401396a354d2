/*
 * Contract for a model that holds a clean time as a LocalDateTime, plus the name of that field.
 */
package com.synedex.core.pc.model.support;

import java.time.LocalDateTime;

public interface CleanLocalDateTimeSupport {

	public final static String FIELD_NAME = "clean_time";

	/**清理时间*/
	public LocalDateTime getClean_time();

	/**清理时间*/
	public void setClean_time(LocalDateTime time);
	
}
