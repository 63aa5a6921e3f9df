/*
 * Describes one network request as a mutable object: its URL, JSON params, type, mode, retries,
 * body and the INetResponse that gets the reply. The HTTP worker thread reads the type to choose
 * GET or POST, the timeouts and the shape of the result, and passes that result to getResponse().
 */
package com.meltavex.mobile.net;

import com.meltavex.mobile.utils.json.JsonObject;

import java.lang.reflect.Type;

public interface INetRequest {

	/**
	 * Once the worker thread has stopped running and is only draining, results for this type are
	 * no longer delivered.
	 */
	public static final int REQUEST_TYPE_0 = 0;
	/**
	 * Types 1 and 3 are sent as GET with a Referer header, and the reply bytes come back under
	 * "img".
	 */
	public static final int REQUEST_TYPE_1 = 1;
	/**
	 * Types 2 and 8 are multipart POSTs. The worker gives them 80 s and 90 s timeouts instead of
	 * the usual 30 s.
	 */
	public static final int REQUEST_TYPE_2 = 2;
	public static final int REQUEST_TYPE_3 = 3;
	public static final int REQUEST_TYPE_4 = 4;
	public static final int REQUEST_TYPE_5 = 5;
	public static final int REQUEST_TYPE_6 = 6;
	
	public static final int REQUEST_TYPE_7 = 7;
	/**
	 * 表示文件上传
	 */
	public static final int REQUEST_TYPE_8 = 8;
	
	public static final int REQUEST_TYPE_9 = 9;
	
	/**
	 * With MODE_0, the worker stays silent when a resent request fails with an exception.
	 */
	public final static int MODE_0 = 0;

	public final static int MODE_1 = 1;
	
	public final static String GZIP_KEY = "gz";
	
	public final static String GZIP_COMPRESSION = "compression";

	public void setMode(int mode);

	public void setResponse(INetResponse response);

	public void setParams(JsonObject params);

	public void setRequestType(int requestType);

	public void setRetries(int retries);

	public void setTimestamp(long timestamp);

	public void setUrl(String url);

	public void setBaseUrl(String baseUrl);

	public void setSigKey(String sigKey);
	
	public boolean isGzipEnabled();//该请求是否启用gzip

	public int getMode();

	public int getRequestType();

	public INetResponse getResponse();

	public String getUrl();

	public int getRetries();

	public long getTimestamp();

	public JsonObject getParams();

	public String getSigKey();

	public String encodeBody();

	public String getMethodName();

	public String getBaseUrl();
	
	/**
	 * For each POST, the worker calls encodeBody and then this method, and ignores encodeBody's
	 * return value.
	 */
	public byte[] getBodyBytes();

	public void setPriority(int id);

	public int getPriority();

	public int getId();

	public void setContentType(String contentType);

	public String getContentType();

	public void setLength(long length);

	public long getLength();

	public void cancel(boolean mayInterruptIfRunning);

	public String getReferer();

	public String getErrorMessage();

	public String getMethod();

	public void setType(int type);

	public int getType();

	public void setResponseType(Type responseType);

	public Type getResponseType();

	public boolean isCompressed();

	public void setData(JsonObject data);

	public JsonObject getData();

	public void setWrapper(com.meltavex.newnet.HttpRequestWrapper wrapper);

	public void setTag(Object tag);

	public Object getTag();

	public void setRetryCount(int retryCount);

	public byte[] serialize();

	public void setSecretKey(String key);

	/**
	 * What the caller attached to the request (a Bundle, a position...), as given to setTag.
	 */
	public default Object getExtraData() {
		return getTag();
	}

	/**
	 * Where the request goes: the path of its URL (the API method), or the URL itself.
	 */
	public default String getBookmark() {
		String url = getUrl();
		if (url == null) {
			return null;
		}
		int scheme = url.indexOf("://");
		int path = url.indexOf('/', scheme < 0 ? 0 : scheme + 3);
		return path < 0 ? url : url.substring(path);
	}

	/**
	 * URL and form body, for logs.
	 */
	public default String getRequestInfo() {
		return getUrl() + " " + toString();
	}
	
}
