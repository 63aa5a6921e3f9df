/*
 * Holds a user's signature text and voice-clip details. parseFromJson reads them from JSON text
 * and toString writes them back under the same key names.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.utils.json.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: SignatureInfo.java
 * @Description: 签名信息
 *
 */
public class SignatureInfo {
	public final String signatureType = "user_sign";
	public String voiceUrl;
	public int voiceLength;
	public int voiceRate;
	public int voiceSize;
	public String content;
	
	public SignatureInfo() {
		voiceUrl = "";
		voiceLength = 0;
		voiceRate = 0;
		voiceSize = 0;
		content = "";
	}

	/**
	 * 用于更新语音签名，解析Json解析出来的
	 * @param jsonStr
	 */
	public void parseFromJson(String jsonStr) {
		JSONObject object;
		// content and voice_url are optional. voice_length, voice_size and voice_rate are
		// required: a missing one throws, the exception is caught and printed, fields set before
		// it keep their new values and later ones are unchanged. An absent voice_url keeps its old
		// value.
		try {
			object = new JSONObject(jsonStr);
			if (object.has("content")) {
				this.content = object.getString("content");
			} else {
				this.content = "";
			}
			this.voiceLength = object.getInt("voice_length");
			this.voiceSize = object.getInt("voice_size");
			this.voiceRate = object.getInt("voice_rate");
			if (object.has("voice_url")) {
				this.voiceUrl = object.getString("voice_url");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String toString() {
	    JsonObject object = new JsonObject();
	    object.put("voice_url", voiceUrl);
	    object.put("voice_length", voiceLength);
	    object.put("voice_size", voiceSize);
	    object.put("voice_rate", voiceRate);
	    // A null content is written as an empty string.
	    object.put("content", content == null? "": content);
	    return object.toJsonString();
	}

}
