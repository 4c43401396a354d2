/*
 * Request body describing a trigger to create or change. Name and group must be non-blank under
 * bean validation. The type selects between a cron expression and repeated execution, alongside
 * the cron text, an interval in milliseconds and a repeat count. The type is read and written
 * through the ValueEnum serializer pair named on the field.
 */
package com.synedex.core.pc.api.quartz.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.synedex.core.pc.api.fastjson.ValueEnumDeserializer;
import com.synedex.core.pc.api.fastjson.ValueEnumSerializer;

import javax.validation.constraints.NotBlank;

public class SetTrigger {

	@NotBlank(message = "名称不能为空")
	private String name;

	@NotBlank(message = "组不能为空")
	private String group;

	private String description;

	/**
	 * Package-private, like type; priority defaults to 0 when not supplied.
	 */
	int priority;

	/**
	 * The type is handled by ValueEnumSerializer and ValueEnumDeserializer rather than fastjson's
	 * default enum handling.
	 */
	@JSONField(serializeUsing = ValueEnumSerializer.class, deserializeUsing = ValueEnumDeserializer.class)
	TriggerType type;

	private String cron;

	/**
	 * The interval is in milliseconds and is 0 when not supplied.
	 */
	private long intervalInMillis;

	private int repeatCount;

	public void setName(String name) {
		this.name = name;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setType(TriggerType type) {
		this.type = type;
	}

	public void setCron(String cron) {
		this.cron = cron;
	}

	public void setIntervalInMillis(long intervalInMillis) {
		this.intervalInMillis = intervalInMillis;
	}

	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}

	public String getName() {
		return name;
	}

	public String getGroup() {
		return group;
	}

	public String getDescription() {
		return description;
	}

	public int getPriority() {
		return priority;
	}

	public TriggerType getType() {
		return type;
	}

	public String getCron() {
		return cron;
	}

	public long getIntervalInMillis() {
		return intervalInMillis;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

}
