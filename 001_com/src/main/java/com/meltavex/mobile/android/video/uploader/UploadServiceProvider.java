/*
 * Builds the short-video server requests. Each method starts from the shared base parameters, adds
 * its own fields and queues the request on the shared HTTP provider, and the reply goes to the
 * caller's listener. The upload chain uses it first to get an upload key and bucket, and last to
 * create the video record with its cover, tags and metadata.
 */
package com.meltavex.mobile.android.video.uploader;

import android.text.TextUtils;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.utils.ConstantUrls;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.Iterator;

import org.json.JSONObject;

public class UploadServiceProvider {
	
	/**
	 * These paths are appended to ConstantUrls.shortVideoBaseUrl.
	 */
	private static String jsTokenPath = "/shortvideo/getJsToken";
	private static String uploadParamsPath = "/shortvideo/getUploadParams";
	private static String createVideoPath = "/shortvideo/createJsShortVideo";
	private static String publishVideoPath = "/shortvideo/publishVideo";

	public static void requestUploadParams(JSONObject params, INetResponse responseListener) {
		Log.d("alex-upload", "getObjectKeyAndBucketName");
		JsonObject jo = ServiceProvider.buildBaseParams(false);
		Iterator<String> keys;
		String key;
		// Every entry is copied as text through optString, so a numeric userId arrives as its
		// decimal string. Null or empty params send only the base parameters.
		if (params != null && params.length()>0) {
			keys = params.keys();
			while (keys.hasNext()) {
				key = keys.next().toString();
				jo.put(key, params.optString(key));
			}
		}
		INetRequest request = ServiceProvider.buildRequest(ConstantUrls.shortVideoBaseUrl+uploadParamsPath,  jo, responseListener);
		HttpProviderWrapper.getInstance().addRequest(request);
	}
	
	/**
	 * Asks the server to sign a storage request: content is the request's text to sign; the
	 * answer's token is the request's authorization.
	 */
	public static void requestJsToken(String content, INetResponse responseListener) {
		JsonObject jo = ServiceProvider.buildBaseParams(false);
		jo.put("content", content);
		INetRequest request = ServiceProvider.buildRequest(ConstantUrls.shortVideoBaseUrl + jsTokenPath, jo, responseListener);
		HttpProviderWrapper.getInstance().addRequest(request);
	}

	/**
	 * Publishes the video's text (userId, content); every entry goes as a string, like
	 * requestUploadParams.
	 */
	public static void publishVideo(JSONObject params, INetResponse responseListener) {
		JsonObject jo = ServiceProvider.buildBaseParams(false);
		if (params != null) {
			Iterator<String> keys = params.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				jo.put(key, params.optString(key));
			}
		}
		INetRequest request = ServiceProvider.buildRequest(ConstantUrls.shortVideoBaseUrl + publishVideoPath, jo, responseListener);
		HttpProviderWrapper.getInstance().addRequest(request);
	}

	/**
	 * Joins the ids with commas: {"3","7"} gives "3,7", and null or an empty array gives "". The
	 * comma check looks at the text built so far, so an empty first id adds no comma: {"", "7"}
	 * gives "7".
	 */
	public static String joinTagIds(String[] tagIdList) {
		StringBuilder sb = new StringBuilder("");
		if (tagIdList != null && tagIdList.length > 0) {
			for (String key : tagIdList) {
				if (!TextUtils.isEmpty(sb.toString())) {
					sb.append(",");
					sb.append(key);
				} else {
					sb.append(key);
				}
			}
		}
		return sb.toString();
	}
	
	public static void createShortVideo(long videoId, long userId, 
										int type, String coverUrl, 
										int isDynamic, String tagIdList[], 
										String title, int isUpload, 
										JsonObject place_data, int width, int height, long totalTime, 
										long playerId, long roomId, int sourceType, 
										INetResponse responseListener) {
		Log.d("alex-upload", "uploadVideoParams");
		
		JsonObject jo = ServiceProvider.buildBaseParams(false);
		// The caller passes the upload's object key here, and it is sent as id.
		jo.put("id", videoId);
		jo.put("userId", userId);
		jo.put("type", type);
		jo.put("coverUrl", coverUrl);
		jo.put("isDynamic", isDynamic);
		// The tags go as one comma-joined string, not as an array.
		jo.put("tagIdList", joinTagIds(tagIdList));
		jo.put("title", title);
		
		jo.put("isUpload", isUpload);
		// The place data goes as JSON text, or as an empty string when it is absent.
		jo.put("place_data", place_data == null ? "" : place_data.toJsonString());
		jo.put("height", height);
		jo.put("width", width);
		jo.put("totalTime", totalTime);
		jo.put("playerId", playerId);
		jo.put("roomId", roomId);
		jo.put("sourceType", sourceType);

		INetRequest request = ServiceProvider.buildRequest(ConstantUrls.shortVideoBaseUrl+createVideoPath,  jo, responseListener);
		HttpProviderWrapper.getInstance().addRequest(request);
	}
}
