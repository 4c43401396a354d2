/*
 * Contract for a create time as LocalDateTime; SupportUtils copies it and uses it as the fallback
 * edit time.
 */
package com.synedex.core.pc.model.support;

import java.time.LocalDateTime;

public interface CreateLocalDateTimeSupport {

	public final static String FIELD_NAME = "create_time";

	/**创建时间*/
	public LocalDateTime getCreate_time();

	/**创建时间*/
	public void setCreate_time(LocalDateTime createTime);
	
}
