/*
 * Trigger as read back, adding its current state, schedule dates and fire count to SetTrigger's
 * settable fields.
 */
package com.synedex.core.pc.api.quartz.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * 已存储的触发器，含只读的状态与时间
 */
@Getter
@Setter
public class GetTrigger extends SetTrigger {

	private String state;

	private Date startTime;

	private Date endTime;

	private Date nextFireTime;

	private Date previousFireTime;

	private Date finalFireTime;

	private int triggered_times;
}
