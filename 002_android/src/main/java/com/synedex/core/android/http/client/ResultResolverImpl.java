/*
 * Shared state and accessors for the response resolvers: raw text, target class, failure result
 * and application context. Each subclass supplies parse() and getRestSucceedResult(). Every
 * accessor here reads the success result first and the failure result second, so its value depends
 * on what the subclass's parse() has stored.
 */
package com.synedex.core.android.http.client;

import android.content.Context;

import com.synedex.core.android.BaseApplication;
import com.synedex.core.android.http.rest.RestFailureResult;
import com.synedex.core.http.client.resolver.ResultResolver;
import com.synedex.core.rest.RestResult;
import com.synedex.core.rest.SucceedResultConsts;

/**
 * 
 * <pre>
 * ClassName: ResultResolverImpl 
 * Function: 结果处理实现类
 * </pre>
 * 
 * @param <T> 结果泛型声明
 */
public abstract class ResultResolverImpl<T> implements ResultResolver<T> {

	String raw;
	Class<?> cls;
	/**
	 * Holds either the failure passed to the failure constructor or the one a subclass's parse()
	 * builds.
	 */
	RestResult restFailureResult;
	
	protected Context context;//提供给子类使用

	public ResultResolverImpl(Class<T> c, String raw) {
		this.raw = raw;
		this.cls = c;
		this.restFailureResult = null;
		this.context = BaseApplication.getAppContext();
	}

	public ResultResolverImpl(RestFailureResult restResult) {
		// raw, cls and context stay null here; subclasses set a failed flag so parse() never uses
		// them.
		this.restFailureResult = restResult;
	}

	/**
	 * 以各子类的形式获取到结果对象（或者分页结果对象）
	 * @return result
	 */
	protected abstract RestResult getRestSucceedResult();
	
	/**
	 * 判断是否执行成功, 每次都返回实时的值
	 */
	@Override
	public boolean succeed() {
		// parse() comes first because it fills the results that getResultcode() reads.
		return this.parse() && this.getResultcode() == SucceedResultConsts.SUCCEED;
	}

	/**
	 * 获取结果消息
	 */
	@Override
	public String getResultMessage() {
		// For example, code 404 with message "x" and an empty detail gives "404 - x"; with detail
		// "d" it gives "404 - x >> d".
		return this.getResultcode() 
				+ " - " + this.getMessage()
				+ (this.getDetail() != null && this.getDetail().length() > 0 ? " >> " + this.getDetail() : "");
	}

	/**
	 * 获取RestResult结果对象, 每次都返回实时的值
	 */
	@Override
	public RestResult getRestResult() {
		// succeed() triggers parsing, so this returns the up-to-date result even when nothing was
		// parsed yet.
		return this.succeed() ? this.getRestSucceedResult() : this.restFailureResult;
	}

	/**
	 * 获取结果消息, 每次都返回实时的值
	 */
	@Override
	public String getMessage() {
		return this.getRestSucceedResult() != null ? 
				this.getRestSucceedResult().getMessage() : this.restFailureResult != null ? this.restFailureResult.getMessage() : null;
	}

	/**
	 * 获取丰富的描述信息, 每次都返回实时的值
	 */
	@Override
	public String getDetail() {
		return this.getRestSucceedResult() != null ? 
				this.getRestSucceedResult().getDetail() : this.restFailureResult != null ? this.restFailureResult.getDetail() : null;
	}

	/**
	 * 获取结果码, 每次都返回实时的值
	 */
	@Override
	public int getResultcode() {
		// Integer.MIN_VALUE marks the case where neither result exists, so it never equals
		// SUCCEED.
		return this.getRestSucceedResult() != null ? 
				this.getRestSucceedResult().getResultcode() : this.restFailureResult != null ? this.restFailureResult.getResultcode() : Integer.MIN_VALUE;
	}

}
