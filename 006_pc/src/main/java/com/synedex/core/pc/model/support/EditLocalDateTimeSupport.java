/*
 * Contract for an edit time as LocalDateTime; SupportUtils copies it and uses it as the fallback
 * create time.
 */
package com.synedex.core.pc.model.support;

import java.time.LocalDateTime;

public interface EditLocalDateTimeSupport {

	public final static String FIELD_NAME = "edit_time";

	/**编辑时间*/
	public LocalDateTime getEdit_time();

	/**编辑时间*/
	public void setEdit_time(LocalDateTime time);
	
}
