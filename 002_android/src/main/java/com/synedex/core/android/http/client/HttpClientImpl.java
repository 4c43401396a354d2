/*
 * Implements the HttpClient interface on top of OkHttp for an Android app. Synchronous GET, JSON
 * POST and multipart form uploads run on one lazily built, static OkHttpClient and return the
 * response text, which the typed methods parse with GsonUtil or hand to result-resolver objects.
 * An IOException becomes a RequestException, and the methods that wrap these calls in a resolver
 * catch it and turn it into a failure result instead of throwing. File download and single-file
 * upload are asynchronous: each builds its own client with longer timeouts and an interceptor that
 * reports progress, and ends by calling the callback's succeed or failed, then completed. Proxy
 * and timeout settings are static and shared, and the synchronous client reads them only when it
 * is first built, so set them before the first synchronous request.
 */
package com.synedex.core.android.http.client;

import android.content.Context;

import com.synedex.core.android.BaseApplication;
import com.synedex.core.android.R;
import com.synedex.core.android.http.rest.RestFailureResult;
import com.synedex.core.android.http.rest.RestSucceedResult;
import com.synedex.core.android.util.GsonUtil;
import com.synedex.core.android.util.LogUtils;
import com.synedex.core.http.client.HttpClient;
import com.synedex.core.http.client.callback.APICallback;
import com.synedex.core.http.client.callback.APIDownloadCallback;
import com.synedex.core.http.client.callback.APIListCallback;
import com.synedex.core.http.client.callback.APIUploadCallback;
import com.synedex.core.http.client.resolver.BytesResultResolver;
import com.synedex.core.http.client.resolver.ListResultResolver;
import com.synedex.core.http.client.resolver.ObjectResultResolver;
import com.synedex.core.http.client.resolver.PagingResultResolver;
import com.synedex.core.http.exception.RequestException;
import com.synedex.core.rest.FailureResultConsts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang.NotImplementedException;
import org.apache.commons.lang.StringUtils;

/**
 * HTTP console客户端.
 */
public class HttpClientImpl implements HttpClient {

	private static final String TAG = HttpClientImpl.class.getName();

	/**
	 * Every body built by getBodyEntity is sent with this media type, whether the text came from a
	 * String argument or from GsonUtil.
	 */
	public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json");
	public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");

	/** 默认连接超时时间. */
	public static int DEFAULT_CONNECT_TIMEOUT = 30;
	/**
	 * Write and read timeouts, in seconds like the connect timeout. getOkHttpClient reads all
	 * three only when it first builds the shared client, so changing them afterwards does not
	 * reach that client.
	 */
	public static int DEFAULT_WRITE_TIMEOUT = 30;
	public static int DEFAULT_READ_TIMEOUT = 30;

	/**
	 * Values for setProxy's proxy_type. PROXY_TYPE_HTTP and any number not listed both select
	 * Proxy.Type.HTTP.
	 */
	public static final int PROXY_TYPE_DIRECT = 1;// 直接连接(无代理)
	public static final int PROXY_TYPE_SOCKS = 2;
	public static final int PROXY_TYPE_HTTP = 3;

	/**
	 * Shared by every instance and set only through setProxy. getOkHttpClient reads it once, when
	 * it builds the shared client, while getUploadOkHttpClient reads it on each call.
	 */
	private static Proxy proxy;
	/**
	 * Built lazily by getOkHttpClient and then reused by every instance for all synchronous
	 * requests.
	 */
	private static OkHttpClient okHttpClient;
	/**
	 * The application context, taken when the instance is created and passed to each
	 * RestFailureResult this class builds.
	 */
	private Context context = BaseApplication.getAppContext();

	/**
	 * Builds the shared client on first use, with the current proxy and the DEFAULT_* timeouts in
	 * seconds, then returns that same instance to every caller. The synchronous get, post and
	 * form-upload paths all use it, while download and the callback upload build their own
	 * clients.
	 */
	protected OkHttpClient getOkHttpClient(){
		if (okHttpClient == null){
			OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
			if (proxy!=null){
				httpBuilder.proxy(proxy);
			}
			httpBuilder.proxy(proxy);
			// 设置超时时间
			okHttpClient = httpBuilder
					.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
					.writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
					.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS).build();
		}
		return okHttpClient;
	}

	/**
	 * get请求，返回原始结果字符串
	 * @param URL 请求地址
	 * @return
	 */
	@Override
	public String getRaw(String URL) throws RequestException {
		try
		{
			LogUtils.i(TAG,"URL："+URL);
			Request request = new Request.Builder()
					.url(URL)
					.build();
			// execute runs synchronously on the calling thread, so these raw methods must not be
			// called from the Android main thread.
			Response response = getOkHttpClient().newCall(request).execute();
			// The body is returned for any HTTP status, error pages included; only an IOException
			// from the call or from reading the body becomes a RequestException. string() reads
			// the whole body and closes it.
			return response.body().string();
		}
		catch(IOException e)
		{
			// INVALID_IO is the result code for every I/O failure here, and e.toString() keeps the
			// exception class together with its message.
			throw new RequestException(URL, "GET", FailureResultConsts.INVALID_IO, e.toString());
		}
	}

	/**
	 * get请求，返回原始结果字符串
	 * @param URL 请求地址
	 * @param header 请求头部参数
	 * @return
	 */
	@Override
	public String getRaw(String URL,Map<String, String> header) throws RequestException {
		try
		{
			LogUtils.i(TAG,"URL："+URL);
			Request.Builder builder = new Request.Builder().url(URL);
			// A null or empty header map adds nothing.
			addHeader(header, builder);
			Request request = builder.build();
			Response response = getOkHttpClient().newCall(request).execute();
			return response.body().string();
		}
		catch(IOException e)
		{
			throw new RequestException(URL, "GET", FailureResultConsts.INVALID_IO, e.toString());
		}
	}

	/**
	 * get请求，将结果解析为指定类型
	 * @param URL 请求地址
	 * @return
	 */
	@Override
	public <T> T getRaw(String URL, Class<T> resultClazz) throws RequestException {
		throw new NotImplementedException();
	}

	/**
	 * get请求，将结果解析为指定类型
	 * @param URL 请求地址
	 * @param header 请求头部参数
	 * @return
	 */
	@Override
	public <T> T getRaw(String URL, Map<String, String> header,Class<T> resultClazz) throws RequestException {
		// Goes through the header variant, so a null header map is allowed. The text is logged
		// before Gson parses it into resultClazz.
		String result = getRaw(URL, header);
		LogUtils.i(TAG,"get请求"+URL+"返回: " + result);
		return GsonUtil.fromJson(result, resultClazz);
	}

	/**
	 * get请求
	 * @param URL 请求地址
	 * @param resultClazz 结果类型
	 */
	@Override
	public <T> ObjectResultResolver<T> get(String URL, Class<T> resultClazz){
		ObjectResultResolverImpl resultHandler = null;
		// A RequestException never escapes here. The text goes to ObjectResultResolverImpl for
		// parsing, and on failure the resolver is built from a RestFailureResult carrying the
		// exception's result code and message, so callers check the resolver instead of catching.
		try{
			String result = getRaw(URL);
			LogUtils.d(TAG, "GET请求"+URL+"返回: " + result);
			resultHandler = new ObjectResultResolverImpl<T>(resultClazz, result);
		}catch (RequestException e){
			LogUtils.e(TAG,"GET请求"+URL+"失败",e);
			resultHandler = new ObjectResultResolverImpl<T>(new RestFailureResult(context, e.getResultcode(), e.getMessage()));
		}
		return resultHandler;
	}

	/**
	 * get请求
	 * @param URL 请求地址
	 * @param header 请求头部参数
	 * @param resultClazz 结果类型
	 */
	@Override
	public <T> ObjectResultResolver<T> get(String URL, Map<String, String> header, Class<T> resultClazz) throws RequestException {
		ObjectResultResolverImpl resultHandler = null;
		// Although RequestException is declared, getRaw's failure is caught and returned as a
		// failed resolver, the same as in the variant without headers.
		try{
			String result = getRaw(URL,header);
			LogUtils.d(TAG, "GET请求"+URL+"返回: " + result);
			resultHandler = new ObjectResultResolverImpl<T>(resultClazz, result);
		}catch (RequestException e){
			LogUtils.e(TAG,"GET请求"+URL+"失败",e);
			resultHandler = new ObjectResultResolverImpl<T>(new RestFailureResult(context, e.getResultcode(), e.getMessage()));
		}
		return resultHandler;
	}

	@Override
	public <T> PagingResultResolver<T> paging(String URL, Class<T> resultClazz) {
		PagingResultResolverImpl resultHandler = null;
		// A plain GET without headers. The text goes to PagingResultResolverImpl for
		// paging-specific parsing, and a request failure becomes a failed resolver, as in get.
		try{
			String result = getRaw(URL);
			LogUtils.i(TAG, "GET请求"+URL+"返回: " + result);
			resultHandler = new PagingResultResolverImpl<T>(resultClazz, result);
		}catch (RequestException e){
			LogUtils.e(TAG,"GET请求"+URL+"失败",e);
			resultHandler = new PagingResultResolverImpl<T>(new RestFailureResult(context, e.getResultcode(), e.getMessage()));
		}
		return resultHandler;
	}

	@Override
	public <T> void list(String URL, APIListCallback<T> callback) {
		throw new NotImplementedException();
	}

	/**
	 * list请求
	 * @param URL 请求地址
	 * @param header 请求头部参数
	 * @param resultClazz 结果类型
	 */
	@Override
	public <T> ListResultResolver<T> list(String URL, Map<String, String> header, Class<T> resultClazz) {
		ListResultResolverImpl resultHandler = null;
		// A GET with headers whose body ListResultResolverImpl parses as a list. Failures become a
		// failed resolver instead of an exception.
		try{
			String result = getRaw(URL,header);
			LogUtils.i(TAG, "GET请求"+URL+"返回: " + result);
			resultHandler = new ListResultResolverImpl<T>(resultClazz, result);
		}catch (RequestException e){
			LogUtils.e(TAG,"GET请求"+URL+"失败",e);
			resultHandler = new ListResultResolverImpl<T>(new RestFailureResult(context, e.getResultcode(), e.getMessage()));
		}
		return resultHandler;
	}

	@Override
	public <T> void get(String URL, final APICallback<T> apiCallback) {
		throw new NotImplementedException();
	}

	/**
	 * POST 请求
	 * @param URL 请求地址
	 * @param postBody 请求参数
	 * @return
	 */
	@Override
	public String postRaw(String URL, Object postBody) throws RequestException {
		try
		{
			LogUtils.i(TAG,"URL："+URL);
			// The request body is always JSON-typed; getBodyEntity decides how the argument
			// becomes text.
			Request.Builder builder = new Request.Builder()
					.url(URL)
					.post(getBodyEntity(postBody));
			Request request = builder.build();
			Response response = getOkHttpClient().newCall(request).execute();
			return response.body().string();
		}catch (IOException ex){
			throw new RequestException(URL, "POST", FailureResultConsts.INVALID_IO, ex.toString());
		}

	}

	/**
	 * A null body becomes an empty JSON-typed body. A String is sent unchanged, so JSON that is
	 * already serialized is not quoted again, and any other object is serialized with GsonUtil.
	 * For example, a map holding key a with value 1 is sent as its JSON form.
	 */
	protected RequestBody getBodyEntity(Object postBody) {
		String bodyStr = "";
		if(postBody!=null) {
			if (!(postBody instanceof String)) {
				bodyStr = GsonUtil.toJson(postBody);
			} else {
				bodyStr = postBody.toString();
			}
		}
		LogUtils.i(TAG,"RequestBody："+bodyStr);
		return RequestBody.create(MEDIA_TYPE_JSON, bodyStr);
	}

	/**
	 * POST 请求
	 * @param URL 请求地址
	 * @param postBody 请求参数
	 * @return
	 */
	@Override
	public <T> T postRaw(String URL, Object postBody,Class<T> resultClazz) throws RequestException {
		// Passes a null header map to the private postRaw, where addHeader skips it. Unlike the
		// public two-argument postRaw, this path does not log the URL first.
		String result = postRaw(URL, null,postBody);
		return GsonUtil.fromJson(result, resultClazz);
	}

	/**
	 * POST 请求
	 * @param URL 请求地址
	 * @param header http请求头部的参数
	 * @param postBody 请求参数
	 * @return
	 */
	@Override
	public <T> T postRaw(String URL,Map<String, String> header , Object postBody,Class<T> resultClazz) throws RequestException {
		// The same as above but with headers; the raw reply is logged before it is parsed.
		String result = postRaw(URL, header,postBody);
		LogUtils.i(TAG,"post请求"+URL+"返回: " + result);
		return GsonUtil.fromJson(result, resultClazz);
	}

	/**
	 * POST 请求
	 * @param URL 请求地址
	 * @param header http请求头部的参数
	 * @param postBody 请求参数
	 * @return
	 */
	private String postRaw(String URL, Map<String, String> header , Object postBody) throws RequestException {
		// Shared by the header-taking post methods. Headers are added after the body is set, which
		// makes no difference to the built request.
		try
		{
			Request.Builder builder = new Request.Builder()
					.url(URL)
					.post(getBodyEntity(postBody));
			addHeader(header, builder);
			Request request = builder.build();
			Response response = getOkHttpClient().newCall(request).execute();
			return response.body().string();
		}catch (IOException ex){
			throw new RequestException(URL, "POST", FailureResultConsts.INVALID_IO, ex.toString());
		}
	}

	/**
	 * 添加http请求头信息
	 * @param header 请求头
	 * @param builder  请求Build
	 */
	private void addHeader(Map<String, String> header, Request.Builder builder) {
		// The whole map is logged as JSON first. builder.addHeader appends, so any value already
		// on the builder for the same name is kept alongside the new one.
		if(header!=null&&!header.isEmpty()){
			LogUtils.i(TAG,"RequestHeader："+ GsonUtil.toJson(header));
			for (Map.Entry<String, String> entry : header.entrySet()) {
				builder.addHeader(entry.getKey(), entry.getValue());
			}
		}
	}

	@Override
	public <T> void post(String URL, Object postBody, final APICallback<T> callback){
		throw new NotImplementedException();
	}

	/**
	 * posts请求
	 * @param URL 请求地址
	 * @param callback 回调参数
	 */
	@Override
	public <T> void posts(String URL, Object postBody, APIListCallback<T> callback) {
		throw new NotImplementedException();
	}

	@Override
	public <T> ObjectResultResolver<T> post(String URL, Object postBody, Class<T> resultClazz) {
		ObjectResultResolverImpl resultHandler = null;
		// A POST without headers through the public postRaw. A RequestException becomes a failed
		// resolver, so this method does not throw it.
		try{
			String result = postRaw(URL,postBody);
			LogUtils.i(TAG, "post请求"+URL+"返回: " + result);
			resultHandler = new ObjectResultResolverImpl<T>(resultClazz, result);
		}catch (RequestException e){
			LogUtils.e(TAG,"post请求"+URL+"失败",e);
			resultHandler = new ObjectResultResolverImpl<T>(new RestFailureResult(context, e.getResultcode(), e.getMessage()));
		}
		return resultHandler;
	}

	@Override
	public <T> ListResultResolver<T> posts(String URL, Object postBody, Class<T> resultClazz) {
		ListResultResolverImpl resultHandler = null;
		// The same JSON POST as post, but ListResultResolverImpl parses the reply as a list.
		try{
			String result = postRaw(URL,postBody);
			LogUtils.i(TAG, "post请求"+URL+"返回: " + result);
			resultHandler = new ListResultResolverImpl<T>(resultClazz, result);
		}catch (RequestException e){
			LogUtils.e(TAG,"post请求"+URL+"失败",e);
			resultHandler = new ListResultResolverImpl<T>(new RestFailureResult(context, e.getResultcode(), e.getMessage()));
		}
		return resultHandler;
	}

	@Override
	public <T> ListResultResolver<T> posts(String URL, Map<String, String> header, Object postBody, Class<T> resultClazz) {
		ListResultResolverImpl resultHandler = null;
		// The header-taking variant of posts. It goes through the private postRaw, which does not
		// log the URL beforehand.
		try{
			String result = postRaw(URL,header,postBody);
			LogUtils.i(TAG, "post请求"+URL+"返回: " + result);
			resultHandler = new ListResultResolverImpl<T>(resultClazz, result);
		}catch (RequestException e){
			LogUtils.e(TAG,"post请求"+URL+"失败",e);
			resultHandler = new ListResultResolverImpl<T>(new RestFailureResult(context, e.getResultcode(), e.getMessage()));
		}
		return resultHandler;
	}

	/**
	 * 下载文件
	 */
	public void download(final String url, final String dstFolder, final String name, final APIDownloadCallback apiCallback) {
		// The request has no headers. Everything after this point runs asynchronously, and
		// download returns as soon as the call is queued.
		Request request = new Request.Builder().url(url).build();

		// A client built for this call alone, with 60 s to connect and 300 s to read or write. It
		// uses neither the static proxy nor the shared client.
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(60, TimeUnit.SECONDS)//设置连接超时时间
				.readTimeout(300, TimeUnit.SECONDS)//设置读取超时时间
				.writeTimeout(300, TimeUnit.SECONDS)//设置写的超时时间
				.addNetworkInterceptor(chain -> {
					// As a network interceptor it receives the response from the server and
					// replaces its body with a ProgressResponseBody whose listener forwards to
					// apiCallback.
					Response response = chain.proceed(chain.request());
					//包装响应体并返回
					return response.newBuilder()
							.body(new ProgressResponseBody(response.body(), new ProgressResponseBody.ProgressListener() {
								// The argument order changes here: doing receives contentLength
								// second and currentRead third.
								@Override
								public void update(long currentTotal, long currentRead, long contentLength, boolean done) {
									//download progress监听下载进度
									apiCallback.doing(currentTotal,contentLength,currentRead);
								}

								// A read error reported by the wrapped body goes down the same
								// failure path as a failed call.
								@Override
								public void updateError(String mess) {
									//下载出错
									onDownloadFailure(mess,apiCallback,url);
								}
							}))
							.build();
				})
				.build();
		// The callbacks run on an OkHttp worker thread, not the Android main thread, so
		// apiCallback methods must not touch views directly.
		client.newCall(request).enqueue(new Callback() {
			// A connection or protocol failure; the exception message becomes the failure detail.
			@Override
			public void onFailure(Call call, IOException exception) {
				//下载失败
				onDownloadFailure(exception.getMessage(),apiCallback,url);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is saved as a file for any HTTP status. An IOException from saving
				// is reported as a failed download.
				try {
					onDownloadSuccess(response,dstFolder,url,name,apiCallback);
				} catch (IOException exception) {
					onDownloadFailure(exception.getMessage(),apiCallback,url);
				}
			}
		});
	}

	/**
	 * The file is fully written before succeed is called, and completed(true) follows. With a null
	 * callback the file is still saved.
	 */
	private void onDownloadSuccess(Response response, String dstFolder, String url, String name,APIDownloadCallback apiCallback) throws IOException {
		File file = saveFile(response, dstFolder,url,name);
		if (apiCallback != null){
			apiCallback.succeed(file,new RestSucceedResult<>());
			apiCallback.completed(true);
		}
	}


	/**
	 * Every download failure, I/O errors included, is reported with the INVALID_URL result code.
	 * failed comes before completed(false), and with a null callback nothing is logged or called.
	 */
	private void onDownloadFailure(String mess, APIDownloadCallback apiCallback, String url){
		if (apiCallback != null){
			LogUtils.e(TAG,"download请求"+url+"失败,"+mess);
			apiCallback.failed(new RestFailureResult(context,FailureResultConsts.INVALID_URL,mess));
			apiCallback.completed(false);
		}
	}

	/**
	 * Copies the body into destDir in 2048-byte chunks. FileOutputStream replaces any file with
	 * the same name. The directory must already exist, or opening the file throws an IOException
	 * that download reports as a failure.
	 */
	private File saveFile(Response response,String destDir, String url,String name) throws IOException {
		InputStream is = null;
		byte[] buf = new byte[2048];
		int len = 0;
		FileOutputStream fos = null;

		is = response.body().byteStream();
		//文件名称
		File file = new File(destDir,getFileName(url,name,response));

		//文件流
		try {
			fos = new FileOutputStream(file);
			// read returns -1 only at end of stream. len holds the count actually read, which can
			// be smaller than the buffer on the last chunk.
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			fos.flush();
		} finally {
			// closing the body's stream closes the response too
			is.close();
			if (fos != null) {
				fos.close();
			}
		}
		return file;
	}

	/**
	 * A name given by the caller wins; otherwise the Content-Disposition name is tried, then the
	 * last URL segment. new File(...).getName() keeps only the last path element, so a name such
	 * as dir/a.txt is saved as a.txt inside destDir.
	 */
	private String getFileName(String url, String name,Response response){
		if (StringUtils.isEmpty(name)){
			//从响应头获取文件名
			name = new File(getHeaderFileName(response)).getName();
			if (StringUtils.isEmpty(name)){
				//从URL获取文件名
				name = new File(getFileNameFromUrl(url)).getName();
			}
		}
		return name;
	}

	//从响应头获取文件名
	private String getHeaderFileName(Response response){
		String dispositionHeader = response.header("Content-Disposition");
		if(!StringUtils.isEmpty(dispositionHeader)){
			// First form handled: attachment;filename=b.pdf, written without a space, loses its
			// prefix and becomes b.pdf.
			dispositionHeader = dispositionHeader.replace("attachment;filename=","");
			dispositionHeader = dispositionHeader.replace("filename*=utf-8", "");
			// Second form: attachment; filename="a.txt" splits on semicolon-space into attachment
			// and filename="a.txt", and that second piece without its key and quotes gives a.txt.
			// Only index 1 is read, so any later parameters are ignored.
			String[] strings = dispositionHeader.split("; ");
			if (strings.length > 1) {
				dispositionHeader = strings[1].replace("filename=", "");
				dispositionHeader = dispositionHeader.replace("\"", "");
				return dispositionHeader;
			}
			// With a single piece, the text counts as a name only if one of the replacements
			// changed it. An untouched header such as inline gives an empty string, which makes
			// getFileName fall back to the URL.
			return dispositionHeader.equals(response.header("Content-Disposition")) ? "" : dispositionHeader;
		}
		return "";
	}

	private String getFileNameFromUrl(String url){
		return url.substring(url.lastIndexOf("/") + 1);
	}


	@Override
	public BytesResultResolver download(String URL) {
		throw new NotImplementedException();
	}

	/**
	 * 上传文件
	 * @param url
	 * @param uploadFile
	 * @param uploadFileName
	 * @param apiUploadCallback
	 */
	@Override
	public void upload(final String url, File uploadFile, String uploadFileName, Map<String, String> header, final APIUploadCallback apiUploadCallback) {
		// The client gets an application interceptor that, on each pass, wraps the outgoing body
		// in ProgressRequestBody and appends the caller's headers. Progress reporting and headers
		// therefore both apply to the request built below.
		OkHttpClient client = getUploadOkHttpClient(chain -> {
			Request original = chain.request();
			Request.Builder builder = original.newBuilder()
					.method(original.method(),
							new ProgressRequestBody(original.body(), new ProgressRequestBody.ProgressRequestListener() {
								@Override
								public void onRequestProgress(long currentTotal, long currentWrite, long contentLength, boolean done) {
									// Progress is reported only when a callback was given.
									if (apiUploadCallback!=null){
										apiUploadCallback.doing(currentTotal,contentLength,currentWrite);
									}
								}

								// Errors from the wrapped body are reported through
								// onUploadFailure, with the body's own message.
								@Override
								public void onRequestError(String mess) {
									//上传出错
									onUploadFailure(mess,apiUploadCallback,url);
								}
							}));

			addHeader(header,builder);

			Request request = builder.build();
			return chain.proceed(request);
		});

		// The form always has a single part named "file", sent under uploadFileName when one is given.
		RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data; charset=utf-8"), uploadFile);
		//构造请求
		Request request = new Request.Builder()
				.url(url)
				.post(new MultipartBody.Builder().setType(MultipartBody.FORM)
						.addFormDataPart("file", StringUtils.isEmpty(uploadFileName) ? uploadFile.getName() : uploadFileName, fileBody)
						.build())
				.build();

		//异步调用
		client.newCall(request).enqueue(new Callback() {
			// The exception text is only logged. The callback receives the fixed localized message
			// from the app resources instead.
			@Override
			public void onFailure(Call call, IOException exception) {
				LogUtils.w(TAG, "上传失败，" + exception.getMessage());
				String mess = BaseApplication.getAppContext().getString(R.string.http_response_code_mess_10010);
				onUploadFailure(mess,apiUploadCallback,url);
			}

			// Any HTTP status reaches onUploadSuccess, which decides success from the parsed body
			// alone.
			@Override
			public void onResponse(Call call, Response response){
				onUploadSuccess(url,response,apiUploadCallback);
			}
		});
	}

	/**
	 * 上传文件
	 * @param url
	 * @param resultClazz
	 * @param header
	 * @param files
	 * @param <T>
	 * @return
	 * @throws RequestException
	 */
	@Override
	public <T> T uploadRaw(String url, Map<String, String> header, Map<String, Object> files, Class<T> resultClazz) throws RequestException {
		// A synchronous multipart upload through the shared client. The reply text is parsed
		// straight into resultClazz, and an I/O failure surfaces as a RequestException.
		String result = upload(url, header,files);
		return GsonUtil.fromJson(result, resultClazz);
	}

	/**
	 * Reads the whole body and lets ObjectResultResolverImpl judge it; succeed gets a null file
	 * because nothing is saved locally. With no callback the body is never read, so the response
	 * is closed here to release its connection.
	 */
	private void onUploadSuccess(String url, Response response, APIUploadCallback apiUploadCallback){
		if (apiUploadCallback!=null){
			try {
				String result = response.body().string();
				LogUtils.i(TAG,"upload请求"+url+"返回: " + result);

				ObjectResultResolver<String> resultHandler = new ObjectResultResolverImpl<>(String.class, result);
				// A reply with HTTP 200 can still take the failed branch when the parsed result
				// reports a failure.
				if (resultHandler.succeed()){
					apiUploadCallback.succeed(null,resultHandler.getRestResult());
					apiUploadCallback.completed(true);
				}else{
					//请求成功但返回失败结果
					LogUtils.e(TAG,"upload请求"+url+"失败,"+resultHandler.getDetail());
					apiUploadCallback.failed(resultHandler.getRestResult());
					apiUploadCallback.completed(false);
				}
			} catch (IOException e) {
				onUploadFailure(e.getMessage(),apiUploadCallback,url);
			}
		} else {
			response.close();
		}
	}

	/**
	 * Works like onDownloadFailure: INVALID_URL for every cause, failed then completed(false), and
	 * nothing at all with a null callback.
	 */
	private void onUploadFailure(String mess, APIUploadCallback apiUploadCallback, String url){
		if (apiUploadCallback!=null){
			LogUtils.e(TAG,"upload请求"+url+"失败,"+mess);
			RestFailureResult restFailureResult = new RestFailureResult(context,FailureResultConsts.INVALID_URL,mess);
			apiUploadCallback.failed(restFailureResult);
			apiUploadCallback.completed(false);
		}
	}

	/**
	 * Unlike download's client, this one picks up the static proxy. Timeouts are 60 s to connect
	 * and 300 s to read or write, and a null interceptor is allowed.
	 */
	private OkHttpClient getUploadOkHttpClient(Interceptor interceptor){
		//获取client对象
		OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
		//设置超时时间
		httpBuilder.connectTimeout(60, TimeUnit.SECONDS);
		httpBuilder.readTimeout(300, TimeUnit.SECONDS);
		httpBuilder.writeTimeout(300, TimeUnit.SECONDS);
		if (proxy!=null){
			httpBuilder.proxy(proxy);
		}
		if (interceptor!=null){
			httpBuilder.addInterceptor(interceptor);
		}
		return httpBuilder.build();
	}

	@Override
	public <T> ObjectResultResolver<T> upload(String URL, Map<String, String> header, Map<String, Object> files, Class<T> resultClazz) {
		ObjectResultResolverImpl<T> resultHandler = null;
		// Wraps the private synchronous upload; failures come back as a failed resolver instead of
		// being thrown. The log text says post because the upload is sent as a POST.
		try{
			String result = upload(URL,header,files);
			LogUtils.i(TAG, "post请求"+URL+"返回: " + result);
			resultHandler = new ObjectResultResolverImpl<T>(resultClazz, result);
		}catch (RequestException e){
			LogUtils.e(TAG,"post请求"+URL+"失败",e);
			resultHandler = new ObjectResultResolverImpl<T>(new RestFailureResult(context, e.getResultcode(), e.getMessage()));
		}
		return resultHandler;
	}

	/**
	 * A multipart POST of the files map through the shared client. As in getRaw, the body text is
	 * returned for any HTTP status.
	 */
	private String upload(String URL, Map<String, String> header, Map<String, Object> files) throws RequestException {
		try
		{
			LogUtils.i(TAG,"URL："+URL);
			Request.Builder builder = new Request.Builder().url(URL).post(getFormBodyEntity(files));
			addHeader(header, builder);
			Request request = builder.build();
			Response response = getOkHttpClient().newCall(request).execute();
			return response.body().string();
		}catch (IOException ex){
			throw new RequestException(URL, "POST", FailureResultConsts.INVALID_IO, ex.toString());
		}
	}

	/**
	 * 构造表单传递参数
	 * @param files
	 * @return
	 */
	protected RequestBody getFormBodyEntity(Map<String, Object> files) {
		// Parts follow the map's iteration order. A File value becomes a file part under its key,
		// with the file's own name as the filename; any other value becomes a text field from
		// toString. The map and its values must be non-null, because keySet and toString are
		// called on them.
		final MediaType multipartFormData = MediaType.parse("multipart/form-data; charset=utf-8");

		MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder()
				.setType(MultipartBody.FORM);
		for (String key :files.keySet()){
			Object value = files.get(key);
			if (value instanceof File){
				File file = (File) value;
				requestBodyBuilder.addFormDataPart(key, file.getName(), RequestBody.create(multipartFormData, file));
			}else{
				requestBodyBuilder.addFormDataPart(key,value.toString());
			}
		}
		return requestBodyBuilder.build();
	}

	/**
	 * 上传文件
	 * @param url
	 * @param resultClazz
	 * @param inputStream
	 * @param <T>
	 * @return
	 */
	@Override
	public <T> ObjectResultResolver<T> upload(String url,InputStream inputStream,String name,String filename,Class<T> resultClazz) {
		throw new NotImplementedException();
	}

	/**
	 * 上传文件
	 * @param url
	 * @param uploadFile
	 * @param uploadFileName
	 * @param resultClazz
	 * @param <T>
	 * @return
	 */
	@Override
	public <T> ListResultResolver<T> uploads(String url, File uploadFile, String uploadFileName, Class<T> resultClazz) {
		throw new NotImplementedException();
	}

	@Override
	public String post(String URL, Map<String, String> header, String postBody, String baseuri) throws RequestException {
		throw new NotImplementedException();
	}

	@Override
	public <T> ObjectResultResolver<T> post(String URL, Map<String, String> header, Object postBody, Class<T> resultClazz) {
		ObjectResultResolverImpl resultHandler = null;
		// A POST with headers whose reply is parsed as a single object; a RequestException becomes
		// a failed resolver.
		try{
			String result = postRaw(URL,header,postBody);
			LogUtils.i(TAG, "post请求"+URL+"返回: " + result);
			resultHandler = new ObjectResultResolverImpl<T>(resultClazz, result);
		}catch (RequestException e){
			LogUtils.e(TAG,"post请求"+URL+"失败",e);
			resultHandler = new ObjectResultResolverImpl<T>(new RestFailureResult(context, e.getResultcode(), e.getMessage()));
		}
		return resultHandler;
	}

	@Override
	public String get(String API, Map<String, String> header, String baseuri) throws RequestException {
		throw new NotImplementedException();
	}

	/**
	 * Updates the static proxy for every instance. The shared client reads it only once, when
	 * first built, while each callback upload reads it again. An empty host name clears the proxy
	 * whatever the type.
	 */
	public static void setProxy(int proxy_type, String proxy_hostname, int proxy_port){
		Proxy.Type type = Proxy.Type.HTTP;
		switch (proxy_type){
			case PROXY_TYPE_DIRECT:
				type = Proxy.Type.DIRECT;
				break;
			case PROXY_TYPE_SOCKS:
				type = Proxy.Type.SOCKS;
				break;
		}
		// For PROXY_TYPE_DIRECT the host name has to be empty, because java.net.Proxy rejects an
		// address with type DIRECT. A direct setting therefore ends as proxy = null.
		if (!StringUtils.isEmpty(proxy_hostname)){
			proxy = new Proxy(type, new InetSocketAddress(proxy_hostname, proxy_port));
		}else{
			proxy = null;
		}
	}
}
