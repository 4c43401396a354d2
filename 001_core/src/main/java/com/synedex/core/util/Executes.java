/*
 * Runs a callback and returns its result, or null if it throws anything at all, Errors included.
 */
package com.synedex.core.util;

import com.synedex.core.util.function.Executor;

public class Executes {

	/**
	 * 吞异常，返回null<br/>
	 * 用于一些特殊场景的Exception处理
	 * @param runner
	 * @return
	 */
	public static <T> T embezzle(Executor<T> runner) {
		try{
			return runner.execute();
		}catch(Throwable t){
			return null;
		}
	}
}
