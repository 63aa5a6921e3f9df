/*
 * Base for the model objects built from server JSON. The public parse(String) checks the raw text,
 * records the error code and description from "error_code" and "error_msg", and only then hands
 * the parsed object to the protected parse(JSONObject) that subclasses override. The code starts
 * at NO_DATA, and isAvailable treats only OK as success, which is also a condition for caching.
 * The raw text is kept only through a weak reference, so buildCacheData and isCacheable can find
 * it gone; parseCacheData feeds a cached string back through the same parse path.
 */
package com.baidu.music.model;

import com.baidu.cache.Cacheable;
import com.baidu.music.net.HttpHelper;
import com.baidu.utils.TextUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  基础对象
 *  
 *  @param mErrorCode				服务器返回错误号
 *  @param mErrorDescription 		服务器返回错误描述
 */
public class BaseObject implements Cacheable, Serializable,Cloneable {
	

    protected int mErrorCode = NO_DATA;
    protected String mErrorDescription;
    /**
     * Transient and weak, so it is null after deserialization and may be cleared by the garbage
     * collector at any time.
     */
    private transient WeakReference<String> mJsonReference;
    public static final int OK = 50000;
    public static final int NO_DATA = -800;
    public static final int SERVER_SUCCESS = 22000;
    public static final int ERROR_API_KEY_UNUSEFUL = 101;
    public static final int ERROR_SESSION_KEY_NOT_VALID = 102;
    public static final int ERROR_INCORRECT_SIGN = 104;
    public static final int ERROR_NO_TOKEN = 100;
    public static final int ERROR_INVALID_TOKEN = 110;
    public static final int ERROR_ACCESS_TOKEN_INVALIDE = 111;
    public static final int ERROR_SESSION_KEY_INVALIDE = 112;
    public static final int ERROR_FAV_FAILED = 22001;
    public static final int ERROR_FAV_REPEAT = 22322;
    public static final int ERROR_PARAM = 22005;
    public static final int ERROR_FAV_FREQUENTLY = 22011;
    public static final int ERROR_FAV_USER_LIMIT = 22331;
    public static final int ERROR_NON_PAYMENT_ACCOUNT = 22465;
    public static final int ERROR_INSUFFICIENT_PERMISSIONS = 22466;
    public static final int ERROR_MUSIC_PESSMISSION_DENY=22467;
    public static final int ERROR_SONG_NO_LOSSLESS = 23300;
    public static final int ERROR_AUTHORIZATION_FAIL = -905;

    public static final int ERROR_UNKNOWN_SERVER_ERROR = -906;

    public static final int ERROR_HTTP_REQUEST_ERROR = -907;

    public static final int ERROR_UNKNOWN_ERROR = -908;
    public static final int ERROR_OAUTH_ERROR = -909;
    public static final int ERROR_OAUTH_ERROR_THRESHOLD = 1000;

    public static final int ERROR_NETWORK_UNAVAILABLE = -900;
    public static final int ERROR_NETWORK_TIMEOUT = -901;
    public static final int ERROR_INVALID_DATA_FORMAT = -902;
    public static final int ERROR_INVALID_SERVER_STATE = -903;
    public static final int ERROR_INVALID_PARAMETER = -904;
    public static final int ERROR_NOT_LOGIN = -1000;
    // anti-afp error codes
    public static final int ERROR_AFP_DATA_INVALID = 22900;
    public static final int ERROR_AFP_SYS_BUSY = 22901;
    public static final int ERROR_AFP_SERVICE_CLOSED = 22902;
    public static final int ERROR_AFP_MATCH_FAIL = 22903;
    public static final int ERROR_AFP_PSVR_NORESULT = 22904;
    public static final int ERROR_AFP_OTHER_ERR = 22905;
    public static final String ERROR_TAG = "error_code";
    public static final String ERROR_DESP = "error_msg";

    public static final int ERROR_CACHE_TIMEOUT = 30000;
    public static final int ERROR_CACHE_UNCACHED = 30001;

    // 无损歌曲无法播放处理提示error
    public static final int INVALIDE_FACTORY_FOR_LOSSLESS = 22009;

    @Override
    public long calculateMemSize() {
	// The base estimate is 0; subclasses add up their own strings and child objects.
	return 0;
    }

    @Override
    public BaseObject clone(){
	try {
	    // Object.clone makes a shallow copy, so lists and other referenced objects are shared with
	    // the original; because the class implements Cloneable, the catch below is not reached.
	    return (BaseObject) super.clone();
	} catch (CloneNotSupportedException e) {
	    e.printStackTrace();
	}
	return null;
    }

    @Override
    public String buildCacheData() {
	return getJSON();
    }
    
    @Override
    public BaseObject parseCacheData(String cachedData) {
	parse(cachedData);
	return this;
    }

    @Override
    public boolean isCacheable() {
	// Requires both the OK code and raw JSON that is still reachable through the weak reference.
	return isAvailable() && !TextUtil.isEmpty(getJSON());
    }

    /**
     * Get Error Code
     */
    public int getErrorCode() {
	return mErrorCode;
    }

    /**
     * Get Error Description
     */
    public String getErrorDescription() {
	return mErrorDescription;
    }

    public boolean isAvailable() {
	return this.mErrorCode == OK;
    }

    protected void parse(JSONObject json) {
    }

    public final void parse(String jsonData) {
	// Empty text, or text that is not a JSON object, sets ERROR_INVALID_DATA_FORMAT, keeps the
	// previous weak reference and skips the subclass parse.
	if (TextUtil.isEmpty(jsonData)) {
	    setErrorCode(ERROR_INVALID_DATA_FORMAT);
	    return;
	}
	JSONObject json;
	try {
	    json = new JSONObject(jsonData);
	} catch (JSONException e) {
	    setErrorCode(ERROR_INVALID_DATA_FORMAT);
	    return;
	}
	mJsonReference = new WeakReference<String>(jsonData);
	// When the key is absent, the earlier code stays in place, which is NO_DATA on a fresh object.
	if (json.has(ERROR_TAG)) {
	    setErrorCode(json.optInt(ERROR_TAG));
	}
	if (json.has(ERROR_DESP)) {
	    setErrorDescription(json.optString(ERROR_DESP));
	}
	HttpHelper.parseSeverError(this);
	// The code and description are set before the subclass parse runs, so overrides such as
	// DefaultSceneList and FirmProductList can branch on getErrorCode().
	parse(json);
    }

    public String getJSON() {
	if (mJsonReference != null) {
	    return mJsonReference.get();
	}
	return null;
    }

    /**
     * Puts the code back to NO_DATA so that isAvailable and isCacheable report false until the
     * next parse; the description and stored JSON are left as they are.
     */
    public void resetState() {
	mErrorCode = NO_DATA;
    }

    public void setErrorCode(final int errorCode) {
	this.mErrorCode = errorCode;
    }

    public void setErrorDescription(final String errorDescription) {
	this.mErrorDescription = errorDescription;
    }

    @Override
    public String toString() {
	return "BaseObject [mErrorCode=" + mErrorCode + ", mErrorDescription=" + mErrorDescription
		+ "]";
    }
}
