package com.synedex.core.pc.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.synedex.core.pc.data.Logable;

import org.slf4j.Logger;

public class TraceUtils {
	/**
	 * Trace JSON format parameters
	 * @param param input param
	 * @return JSON format param
	 */
	public static String traceParam(Object param) {
		
		// Checked first because isPrimitive calls getClass on its argument.
		if (param == null)
			return "param: <null>";
		
		// Example: 5 gives "(java.lang.Integer) param value: 5"; other objects are pretty-printed
		// as JSON.
		if (isPrimitive(param)) {
			return "(" + param.getClass().getName() + ") param value: " + param;
		} else {
			// JSON format
			String params = JSON.toJSONString(param, SerializerFeature.PrettyFormat);
			return "(" + param.getClass().getName() + ") param object:\n" + params;
		}
	}
	
	public static String trace(Object param) {
		
		if (param == null)
			return "<null>";
		
		if (isPrimitive(param)) {
			return param.toString();
		} else {
			// JSON format
			return JSON.toJSONString(param, SerializerFeature.PrettyFormat);
		}
	}
	
	
	/**
	 * 将输入的参数格式化后写入到日志
	 * @param logable 日志类
	 * @param param 目标参数
	 * @return 是否成功输出
	 */
	public static boolean outputTraceParam(Logable logable, Object param) {
		return outputTraceParam(logable.getLogger(), param);
	}
	
	public static boolean outputTraceParam(Logger logger, Object param) {
		// Formatting and JSON serialization run only when trace is enabled. The result tells
		// whether anything was logged.
		if (logger.isTraceEnabled()) {
			logger.trace(traceParam(param));
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Trace JSON format return data
	 * @param object return data
	 * @return JSON format return data
	 */
	public static String traceReturn(Object object) {
		
		if (object == null)
			return "return: <null>";
		
		if (isPrimitive(object)) {
			return "(" + object.getClass().getName() + ") return value: " + object;
		} else {
			// JSON format
			String ret = JSON.toJSONString(object, SerializerFeature.PrettyFormat);
			return "(" + object.getClass().getName() + ") return object:\n" + ret;
		}
	}
	
	/**
	 * 将输入的返回数据格式化后写入到日志
	 * @param logable 日志类
	 * @param object 目标返回数据
	 * @return 是否成功输出
	 */
	public static boolean outputTraceReturn(Logable logable, Object object) {
		return outputTraceReturn(logable.getLogger(), object);
	}
	
	public static boolean outputTraceReturn(Logger logger, Object object) {
		if (logger.isTraceEnabled()) {
			logger.trace(traceReturn(object));
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Values arrive boxed, so getClass().isPrimitive() is never true here. Character is not a
	 * Number, so it goes through JSON.
	 */
	private static boolean isPrimitive(Object object) {
		return object.getClass().isPrimitive() 
				|| object.getClass().equals(Boolean.class)
				|| object.getClass().equals(String.class)
				|| object instanceof Number;
	}
}
