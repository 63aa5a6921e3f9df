/*
 * Wraps a request JSON object and offers chained setters that write action and source entries into
 * its nested log_info object, creating that object when it is absent.
 */
package com.meltavex.mobile.android.service;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 向请求参数的 log_info 中写入统计信息。
 */
public class McsLogBuilder {
	
	static final String KEY_LOG_INFO = "log_info";
	static final String KEY_SOURCE = "source";
	static final String KEY_ACTION = "action";
	static final String VALUE_CLICK = "click";
	
	final JsonObject requestBundle;
	private JsonObject logInfo = null;
	
	McsLogBuilder(JsonObject requestBundle){
		this.requestBundle = requestBundle;
		initLogInfo();
	}
	
	static McsLogBuilder create(JsonObject requestBundle){
		return new McsLogBuilder(requestBundle);
	}
	
	/**
	 * An existing log_info is reused, so keys already in it stay unless a setter overwrites them.
	 */
	private void initLogInfo(){
		
		if(requestBundle.containsKey(KEY_LOG_INFO)){
			this.logInfo = requestBundle.getJsonObject(KEY_LOG_INFO);
		}else{
			this.logInfo = new JsonObject();
			requestBundle.put(KEY_LOG_INFO, logInfo);
		}
		
	}
	
	McsLogBuilder setAction(final String action){
		logInfo.put(KEY_ACTION, action);
		return this;
	}
	
	McsLogBuilder click(){
		setAction(VALUE_CLICK);
		return this;
	}
	
	/**
	 * The value is stored under the source key despite the parameter's name.
	 */
	McsLogBuilder setSource(final String action){
		logInfo.put(KEY_SOURCE, action);
		return this;
	}
	
}
