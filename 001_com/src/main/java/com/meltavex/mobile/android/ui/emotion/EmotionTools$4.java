/*
 * Callback for the download that updateEmotion starts. Once Methods.isResponseValid accepts the
 * response, it overwrites an existing row's url, image bytes, size and emotion name with the
 * server values. The same callback therefore serves both a changed url and a changed name.
 */
package com.meltavex.mobile.android.ui.emotion;

import android.content.ContentValues;
import android.net.Uri;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

//更新url
final class EmotionTools$4 implements INetResponse {
	private Uri uri;

	private String url;
	private String emotion;
	EmotionTools$4(String url,String emotion, Uri uri) {
		this.url = url;
		this.emotion = emotion;
		this.uri = uri;
	}

	@Override
	public final void onResponse(INetRequest requst, JsonValue obj) {
		JsonObject jsonObject = (JsonObject) obj;
		if (Methods.isResponseValid(requst, jsonObject)) {
			byte[] content = jsonObject.getBytes("img");
			ContentValues contentValues = new ContentValues();
			contentValues.put("url", url);
			contentValues.put("img", content);
			contentValues.put("size", content.length);
			contentValues.put("emotion", emotion);			
			// Locks the shared Variables.context, the same monitor that insertEmotion and the
			// other callbacks hold for their writes.
			synchronized (Variables.context) {
				try {
					Variables.context.getContentResolver().update(uri, contentValues, null, null);
				} catch (Exception ex) {
				}
			}
		}
	}
}
