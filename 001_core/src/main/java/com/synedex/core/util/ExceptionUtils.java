/*
 * Helpers that find an exception's root cause, turn it into a message, and render stack traces as
 * tab-indented text. getMessage builds on getCause.
 */
package com.synedex.core.util;

import java.lang.reflect.InvocationTargetException;

/**
 * 异常工具类
 * 
 */
public class ExceptionUtils {

	/**
	 * 获取异常的根异常
	 * @param e
	 * @return
	 */
	public static Throwable getCause(Throwable e) {
		Throwable current = e;
		// A null argument throws NullPointerException here; an exception without a cause is
		// returned as it is.
		Throwable next = current.getCause();
		if (next == null) {
			return e;
		}

		if (next instanceof InvocationTargetException) {
			next = ((InvocationTargetException) next).getTargetException();
		}

		// Walks the cause chain to its end and stops early if a throwable reports itself as its
		// own cause.
		while (next != null && current != next) {
			current = next;
			next = current.getCause();
		}

		return current;
	}

	/**
	 * 获取异常的详细信息
	 * @param e
	 * @return
	 */
	public static String getMessage(Throwable e) {
		Throwable throwable = getCause(e);

		// When the root has a null or empty message, its toString, which includes the class name,
		// is used instead.
		if (throwable.getMessage() != null && throwable.getMessage().length() > 0) {
			return throwable.getMessage();
		}

		return throwable.toString();
	}

	/**
	 * 将异常Throwable转化成字符串
	 * @see java.lang.Throwable#toString()
	 */
	public static String toString(Throwable e) {
		String s = e.getClass().getName();
		String message = e.getMessage();
		return (message != null) ? (s + ": " + message) : s;
	}
	
	
	/**
	 * 获取异常堆栈信息
	 * @param t 异常
	 * @param level 缩进层级
	 * @return
	 */
	public static StringBuffer getStackTraces(Throwable t, int level) {
		return getStackTraces(t, level, 0);
	}

	/**
	 * 获取堆栈信息
	 * @param t 异常
	 * @param level 缩进层级
	 * @param lines 省略前输出的行数
	 * @return
	 */
	public static StringBuffer getStackTraces(Throwable t, int level, int lines) {
		// A null throwable yields an empty buffer.
		StringBuffer stringBuffer = new StringBuffer();
		if (t != null) {
			StringBuffer lv = new StringBuffer();
			for (int i = 0; i < level; i++) {
				lv.append("\t");
			}

			StackTraceElement[] stackTraceElements = t.getStackTrace();

			for (int i = 0; i < stackTraceElements.length; i++) {
				StackTraceElement stackTraceElement = stackTraceElements[i];
				stringBuffer.append(lv);
				stringBuffer.append(stackTraceElement.toString());
				stringBuffer.append("\n");
				// With 10 frames and lines = 3, frames 0 to 2 are printed, then "...", then i
				// jumps to 8 and the loop increment prints only frame 9. With 4 frames and lines =
				// 3, nothing is cut.
				if (lines > 0) {
					if (((stackTraceElements.length - 1) > lines) && (i == lines - 1)) {
						stringBuffer.append(lv);
						stringBuffer.append("...\n");
						// 跳到最后一个元素继续输出
						i = stackTraceElements.length - 2;
					}
				}
			}
		}

		return stringBuffer;
	}
	
}
