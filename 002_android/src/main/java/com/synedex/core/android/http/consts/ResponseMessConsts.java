/*
 * Maps a numeric result code to a localized error message taken from string resources through the
 * given Context. The resolvers call it on failure responses and replace the server's message only
 * when the returned string is non-empty. Unmapped codes, including any code between the listed
 * ones such as 402, return an empty string.
 */
package com.synedex.core.android.http.consts;

import android.content.Context;

import com.synedex.core.android.R;

/**
 * 
 * <pre>
 * ClassName: ResponseMessConsts 
 * Function: 常见http请求返回的错误信息
 * </pre>
 *
 */
public class ResponseMessConsts {
	
	/**
	 * 
	 * <pre>
	 * transformMess(将code转换为具体的错误消息) 
	 * </pre>
	 */
	public static String transformMess(Context context, int code){
		// context must be non-null for any mapped code, since each case reads a resource from it.
		switch (code) {
		case 400:
			return context.getString(R.string.http_response_code_mess_400);
		case 401:
		// 401 and 407 fall through to one shared message resource.
		case 407:
			return context.getString(R.string.http_response_code_mess_401_407);
		case 403:
			return context.getString(R.string.http_response_code_mess_403);
		case 404:
			return context.getString(R.string.http_response_code_mess_404);
		case 405:
			return context.getString(R.string.http_response_code_mess_405);
		case 406:
			return context.getString(R.string.http_response_code_mess_406);
		case 408:
			return context.getString(R.string.http_response_code_mess_408);
		case 409:
			return context.getString(R.string.http_response_code_mess_409);
		case 410:
			return context.getString(R.string.http_response_code_mess_410);
		case 411:
			return context.getString(R.string.http_response_code_mess_411);
		case 412:
			return context.getString(R.string.http_response_code_mess_412);
		case 413:
			return context.getString(R.string.http_response_code_mess_413);
		case 414:
			return context.getString(R.string.http_response_code_mess_414);
		case 415:
			return context.getString(R.string.http_response_code_mess_415);
		case 416:
			return context.getString(R.string.http_response_code_mess_416);
		case 417:
			return context.getString(R.string.http_response_code_mess_417);
		case 500:
			return context.getString(R.string.http_response_code_mess_500);
		case 501:
			return context.getString(R.string.http_response_code_mess_501);
		case 502:
			return context.getString(R.string.http_response_code_mess_502);
		case 503:
			return context.getString(R.string.http_response_code_mess_503);
		case 504:
			return context.getString(R.string.http_response_code_mess_504);
		case 505:
			return context.getString(R.string.http_response_code_mess_505);
		// 10010 is the only mapped code outside the 4xx and 5xx ranges.
		case 10010:
			return context.getString(R.string.http_response_code_mess_10010);
		// An empty string, not null, so callers can test the result with StringUtils.isEmpty and
		// keep their own message.
		default:
			return "";
		}
	}
	
}
