/*
 * Callback for the image download that insertEmotion starts. Once Methods.isResponseValid accepts
 * the response, it writes the url, the image bytes, their size and an empty _data into the row
 * that insertEmotion created.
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

//下载新表情图片后写入插入的记录
final class EmotionTools$3 implements INetResponse {
	private Uri uri;

	private String url;

	EmotionTools$3(String url, Uri uri) {
		this.url = url;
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
			contentValues.put("_data", "");

			synchronized (Variables.context) {
				try {
					// uri comes from the earlier insert and can be null if that insert returned
					// none; in that case nothing is written.
					if (uri != null)
						Variables.context.getContentResolver().update(uri, contentValues, null, null);
				} catch (Exception ex) {
				}
			}
		}
	}
}
