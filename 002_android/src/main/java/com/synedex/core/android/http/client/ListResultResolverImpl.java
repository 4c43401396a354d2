/*
 * Turns a raw JSON response string into either a list of typed items or a failure result, and
 * works it out only once. parse() reads "resultcode" from the text first. It deserializes into
 * RestSucceedListResult only when that code equals SucceedResultConsts.SUCCEED; otherwise it
 * builds a RestFailureResult. The outcome is cached, so the inherited accessors in
 * ResultResolverImpl see the same state on every later call.
 */
package com.synedex.core.android.http.client;

import com.synedex.core.android.http.consts.ResponseMessConsts;
import com.synedex.core.android.http.rest.RestFailureResult;
import com.synedex.core.android.http.rest.RestSucceedListResult;
import com.synedex.core.android.util.GsonUtil;
import com.synedex.core.android.util.LogUtils;
import com.synedex.core.http.client.resolver.ListResultResolver;
import com.synedex.core.rest.FailureResultConsts;
import com.synedex.core.rest.SucceedResultConsts;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <pre>
 * ClassName: ListResultResolverImpl 
 * Function: 列表结果解析实现类
 * </pre>
 */
public class ListResultResolverImpl<T> extends ResultResolverImpl<T> implements ListResultResolver<T> {

	private static final String TAG = ListResultResolverImpl.class.getName();
	
	private List<T> ts;
	/**
	 * Set only by the failure constructor, which never sets raw, so parse() returns false before
	 * reading it.
	 */
	private boolean failed;
	
	/**
	 * Cache with three states: null means not parsed yet, true means restSucceedResult holds the
	 * data, and false means restFailureResult describes the error.
	 */
	private Boolean analysis = null;

	private RestSucceedListResult<T> restSucceedResult;

	public ListResultResolverImpl(Class<T> c, String raw) {
		super(null, raw);
		// cls holds the element type, which parse() passes to GsonUtil as the type argument of
		// RestSucceedListResult.
		this.cls = c;
	}
	
	public ListResultResolverImpl(RestFailureResult restResult) {
		super(restResult);
		this.failed = true;
	}
	
	@Override
	public List<T> getResults() {
		// Before a successful parse restSucceedResult is null, so this falls back to ts.
		return this.restSucceedResult != null ? this.restSucceedResult.getData() : this.ts;
	}

	@Override
	protected RestSucceedListResult getRestSucceedResult() {
		return this.restSucceedResult;
	}

	@Override
	public boolean parse() {
		// 基本判断不需要重头开始解析
		if(failed) { 
			return false;
		}
		
		if(analysis == null) {
			// Both results are cleared so that only the branch taken below sets one of them before
			// analysis gets its value.
			this.restSucceedResult = null;
			this.restFailureResult = null;
			
			// 转换类型
			if (this.raw != null && this.raw.length() != 0) {
				try {
					// 从原始数据中查看结果码
					JSONObject jsonObject = new JSONObject(this.raw);
					// getInt throws JSONException when the key is missing or not numeric, and the
					// outer catch then reports INVALID_RPC.
					int resultcode = jsonObject.getInt("resultcode");
					// 如果成功
					if (resultcode == SucceedResultConsts.SUCCEED) {
						try {
							// 使用自定义转换工具
							this.restSucceedResult = GsonUtil.fromJson(this.raw, RestSucceedListResult.class, cls);							
							this.analysis = true;
						} catch (Exception e) {
							LogUtils.w(TAG, "转换JSON失败，" + e.getLocalizedMessage() + ", 源数据:" + this.raw, e);
							// Well-formed JSON with a success code whose body does not fit the
							// list type is reported as INVALID_RPC, with the exception text as the
							// detail.
							restFailureResult = new RestFailureResult(context, FailureResultConsts.INVALID_RPC, e.toString());
							this.analysis = false;
						}
					} else {
						// 如果失败			
						//使用自定义转换器
						restFailureResult = GsonUtil.fromJson(this.raw, RestFailureResult.class);
						// For example, a resultcode of 404 replaces the server's message with the
						// local 404 string, while a code with no mapping yields "" and the
						// server's message stays.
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
				// Null or empty raw text never reaches the JSON parser and is reported as
				// INVALID_URL.
				restFailureResult = new RestFailureResult(context, FailureResultConsts.INVALID_URL, "请求返回为空");
				this.analysis = false;
			}
		}
		
		return this.analysis;
	}

}
