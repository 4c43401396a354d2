/*
 * Job to create: name, group and class name must be non-blank, and each trigger in the list is
 * validated too.
 */
package com.synedex.core.pc.api.quartz.model;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

import lombok.Getter;
import lombok.Setter;

/**
 * 添加的任务及其触发器
 */
@Getter
@Setter
public class SetJob {

	@NotBlank(message = "名称不能为空")
	private String name;

	@NotBlank(message = "组不能为空")
	private String group;

	private String description;

	@NotBlank(message = "类不能为空")
	private String clazz;

	@Valid
	private List<SetTrigger> triggers;
}
