/*
 * Read view of a stored job, holding the job class as a name and the triggers attached to it.
 */
package com.synedex.core.pc.api.quartz.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 已存储的任务及其触发器
 */
@Getter
@Setter
public class GetJob {

	private String name;

	private String group;

	private String description;

	private String clazz;

	private List<GetTrigger> triggers;
}
