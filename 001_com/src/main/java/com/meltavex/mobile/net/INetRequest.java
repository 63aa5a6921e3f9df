package com.meltavex.mobile.net;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Request run by the HTTP thread: URL, params, type, mode and the callback that receives either a
 * result or an error JsonObject.
 */
public interface INetRequest {

	/**
	 * HttpThread sends types 1 and 3 as GET (bytes under "img"), 4 as GET (text under "html") and
	 * 9 as GET (bytes under "voice"). All other types are POSTs, with 2 and 8 sent as multipart.
	 */
	public static final int REQUEST_TYPE_0 = 0;
	public static final int REQUEST_TYPE_1 = 1;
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
	 * After a failed retry, a MODE_0 request gets no error callback. HttpRequestWrapper defaults
	 * to MODE_1.
	 */
	public final static int MODE_0 = 0;

	public final static int MODE_1 = 1;
	
	/**
	 * Gzip is on when params map GZIP_KEY to GZIP_COMPRESSION; the response body is then
	 * gunzipped.
	 */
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
	
	public byte[] getBodyBytes();
	
}
