/*
 * Resolves a raw JSON response into a paged result, a PagingResult of typed items inside
 * RestSucceedPagingResult, or into a RestFailureResult. It follows the same single-pass rule as
 * the other resolvers. The failure constructor marks the resolver failed, and the first parse()
 * fixes analysis. After that, getResult() and the base-class accessors read whichever of
 * restSucceedResult or restFailureResult was set.
 */
package com.synedex.core.android.http.client;

import com.synedex.core.android.http.consts.ResponseMessConsts;
import com.synedex.core.android.http.rest.RestFailureResult;
import com.synedex.core.android.http.rest.RestSucceedPagingResult;
import com.synedex.core.android.util.GsonUtil;
import com.synedex.core.android.util.LogUtils;
import com.synedex.core.http.client.resolver.PagingResultResolver;
import com.synedex.core.rest.FailureResultConsts;
import com.synedex.core.rest.PagingResult;
import com.synedex.core.rest.SucceedResultConsts;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <pre>
 * ClassName: PagingResultResolverImpl
 * Function: 分页查询结果转换实现类
 * </pre>
 */
public class PagingResultResolverImpl<T> extends ResultResolverImpl<T> implements PagingResultResolver<T> {

	private static final String TAG = PagingResultResolverImpl.class.getName();

	/**
	 * Fallback returned by getResult() while no successful parse has stored restSucceedResult.
	 */
	PagingResult<T> ts;
	boolean failed;
	
	/**
	 * Tri-state cache: null means not parsed yet, true means success and false means failure; only
	 * the first parse() call assigns it.
	 */
	Boolean analysis = null;

	RestSucceedPagingResult<T> restSucceedResult;

	public PagingResultResolverImpl(Class<T> c, String raw) {
		super((Class<T>)null, raw);
		// cls is the item type inside the page and is used as the type argument when deserializing
		// RestSucceedPagingResult.
		this.cls = c;
	}

	public PagingResultResolverImpl(RestFailureResult restResult) {
		super(restResult);
		this.failed = true;
	}

	@Override
	public PagingResult<T> getResult() {
		// Gives the page object from the parsed response, or ts when parsing has not succeeded.
		return this.restSucceedResult != null ? this.restSucceedResult.getData() : this.ts;
	}

	@Override
	protected RestSucceedPagingResult getRestSucceedResult() {
		return this.restSucceedResult;
	}

	@Override
	public boolean parse() {
		// 基本判断不需要重头开始解析
		if (failed) {
			// Set only by the failure constructor; such a resolver never reads raw.
			return false;
		}
		
		if(analysis == null) {
			this.restSucceedResult = null;
			// Clearing both results here means that, once analysis is set, only the result of the
			// branch taken can be non-null.
			this.restFailureResult = null;
			
			// 转换类型
			if (this.raw != null && this.raw.length() != 0) {
				try {
					// 从原始数据中查看结果码
					JSONObject jsonObject = new JSONObject(this.raw);
					// The result code is read from a plain JSONObject first, so the typed
					// deserialization is attempted only for success responses.
					int resultcode = jsonObject.getInt("resultcode");
					// 如果成功
					if (resultcode == SucceedResultConsts.SUCCEED) {
						try {
							// Any exception from deserializing the page body is turned into an
							// INVALID_RPC failure rather than passed on.
							this.restSucceedResult = GsonUtil.fromJson(this.raw, RestSucceedPagingResult.class, cls);
							this.analysis = true;
						} catch (Exception e) {
							LogUtils.w(TAG, "转换JSON失败，" + e.getLocalizedMessage() + ", 源数据:" + this.raw, e);
							restFailureResult = new RestFailureResult(context, FailureResultConsts.INVALID_RPC, e.toString());
							this.analysis = false;
						}
					} else {
						// 如果失败			
						//使用自定义转换器
						restFailureResult = GsonUtil.fromJson(this.raw, RestFailureResult.class);
						// The local message for known HTTP-style codes replaces the server's text;
						// an empty mapping leaves the server's message as it is.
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
				// An absent or empty body is classed as INVALID_URL with the fixed text "请求返回为空".
				restFailureResult = new RestFailureResult(context, FailureResultConsts.INVALID_URL, "请求返回为空");
				this.analysis = false;
			}			
		}
		
		return this.analysis;
	}
}
