/*
 * Resolves a raw JSON response into a single typed object wrapped in RestSucceedResult, or into a
 * RestFailureResult. The element class goes straight to the base constructor as cls. parse()
 * checks "resultcode" before choosing which type to deserialize, and stores the verdict in
 * analysis. getResult(), succeed() and the message accessors of ResultResolverImpl all read the
 * state that parse() leaves behind.
 */
package com.synedex.core.android.http.client;

import com.synedex.core.android.http.consts.ResponseMessConsts;
import com.synedex.core.android.http.rest.RestFailureResult;
import com.synedex.core.android.http.rest.RestSucceedResult;
import com.synedex.core.android.util.GsonUtil;
import com.synedex.core.android.util.LogUtils;
import com.synedex.core.http.client.resolver.ObjectResultResolver;
import com.synedex.core.rest.FailureResultConsts;
import com.synedex.core.rest.SucceedResultConsts;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <pre>
 * ClassName: ObjectResultResolverImpl 
 * Function: 对象结果解析实现类
 * </pre>
 */
public class ObjectResultResolverImpl<T> extends ResultResolverImpl<T> implements ObjectResultResolver<T> {

	private static final String TAG = ObjectResultResolverImpl.class.getName();
	
	/**
	 * Returned by getResult() only while restSucceedResult is null.
	 */
	T t;
	private boolean failed;
	
	/**
	 * null until the first parse(); afterwards it holds that call's verdict, and later calls reuse
	 * it without re-reading raw.
	 */
	private Boolean analysis = null;

	private RestSucceedResult<T> restSucceedResult;

	public ObjectResultResolverImpl(Class<T> c, String raw) {
		// The base constructor stores c as cls and takes the application context that the failure
		// branches need for localized messages.
		super(c, raw);
	}

	public ObjectResultResolverImpl(RestFailureResult restResult) {
		super(restResult);
		// A resolver built from a ready failure never parses; getRestResult() then returns that
		// failure as given.
		this.failed = true;
	}
	
	public T getResult() {
		return this.restSucceedResult != null ? this.restSucceedResult.getData() : this.t;
	}

	@Override
	protected RestSucceedResult getRestSucceedResult() {
		return this.restSucceedResult;
	}

	@Override
	public boolean parse() {
		// 基本判断不需要重头开始解析
		if (failed) {
			return false;
		}
		
		if(analysis == null) {
			this.restSucceedResult = null;
			this.restFailureResult = null;
			
			// 转换类型
			if (this.raw != null && this.raw.length() != 0) {
				try {
					// 从原始数据中查看结果码
					JSONObject jsonObject = new JSONObject(this.raw);
					// A missing or non-integer resultcode throws JSONException and ends in the
					// INVALID_RPC branch below.
					int resultcode = jsonObject.getInt("resultcode");
					// 如果成功
					if (resultcode == SucceedResultConsts.SUCCEED) {
						try {
							// 使用自定义转换工具
							this.restSucceedResult = GsonUtil.fromJson(this.raw, RestSucceedResult.class, this.cls);
							this.analysis = true;
						} catch (Exception e) {
							// This path logs at debug level without passing the throwable, unlike
							// the JSONException path below.
							LogUtils.d(TAG, "转换JSON失败，" + e.getLocalizedMessage() + ", 源数据:" + this.raw);
							restFailureResult = new RestFailureResult(context, FailureResultConsts.INVALID_RPC, e.toString());
							this.analysis = false;
						}
					} else {
						// 如果失败
						//使用自定义转换器
						restFailureResult = GsonUtil.fromJson(this.raw, RestFailureResult.class);
						// Codes that transformMess does not map return an empty string, so the
						// server's own message is kept.
						String mess = ResponseMessConsts.transformMess(context, restFailureResult.getResultcode());//替换掉服务器返回的错误信息
						if(!StringUtils.isEmpty(mess)) {
							restFailureResult.setMessage(mess);
						}
						
						this.analysis = false;
					}
				} catch (JSONException e) {
					LogUtils.w(TAG, "转换JSON失败，" + e.getLocalizedMessage() + ", 源数据:" + this.raw, e);
					restFailureResult = new RestFailureResult(context, FailureResultConsts.INVALID_RPC, e.toString());
					this.analysis = false;
				}
			} else {
				// Empty or null text is reported as INVALID_URL with a fixed message, not as a
				// parse error.
				restFailureResult = new RestFailureResult(context, FailureResultConsts.INVALID_URL, "请求返回为空");
				this.analysis = false;
			}
		}
		
		// Every branch above assigns analysis, so it is non-null when unboxed here.
		return this.analysis;
	}

}
