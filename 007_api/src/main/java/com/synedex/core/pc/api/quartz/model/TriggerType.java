/*
 * Trigger kinds, each carrying a fixed integer code (CRON 1, REPEAT 2) returned by getValue.
 */
package com.synedex.core.pc.api.quartz.model;

import com.synedex.core.convertor.ValueEnum;

public enum TriggerType implements ValueEnum{
	/**
	 * cron表达式
	 */
	CRON(1),
	
	/**
	 * 重复执行
	 */
	REPEAT(2);
	
	private int value;
	
	TriggerType(int value){
		this.value = value;
	}
	
	@Override
	public int getValue(){
		return value;
	}
}
