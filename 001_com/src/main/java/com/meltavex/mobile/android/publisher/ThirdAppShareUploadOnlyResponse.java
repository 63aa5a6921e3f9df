/*
 * Handles the server reply to a third-party app share after its image has been uploaded. On
 * failure, it broadcasts an intent whose action is a fixed prefix followed by the app id, carrying
 * code "failed" and the message key when one is set. On success, it takes the uploaded image's
 * large URL. In xiang mode it also wraps the title, description, link and image into a share-link
 * JSON string. Everything is then passed to ServiceProvider.shareThirdAppContent.
 */
package com.meltavex.mobile.android.publisher;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.newsfeed.xiang.JSONModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareLinkModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseAdapter;
import com.meltavex.mobile.utils.json.JsonObject;

public class ThirdAppShareUploadOnlyResponse extends INetResponseAdapter {

	private boolean xiangMode;

	private int appId;
	private String title;
	private String url;
	private String description;
	private String comment;
	private int source;
	private String thumbPath;
	private byte[] thumbData;
	private int shareType;
	private int flag;
	private String messageKey;
	private String appName;
	private String appUrl;

	/**
	 * Only stores the share details for use when the response arrives; no request is made here.
	 */
	public ThirdAppShareUploadOnlyResponse(boolean xiangMode, String title, String description, String url,
			int source, String comment, String thumbPath, int flag, int appId, byte[] thumbData,
			int shareType, String messageKeyId, String appName, String appUrl) {
		this.xiangMode = xiangMode;
		this.title = title;
		this.description = description;
		this.url = url;
		this.source = source;
		this.comment = comment;
		this.thumbPath = thumbPath;
		this.flag = flag;
		this.appId = appId;
		this.thumbData = thumbData;
		this.shareType = shareType;
		this.messageKey = messageKeyId;
		this.appName = appName;
		this.appUrl = appUrl;
	}

	@Override
	public void onFailed(INetRequest request, JsonObject response) {
		// 处理响应：：：fail
		Log.i("devtag", "ThirdAppShareUploadOnlyResponse error:   " + response.toString());
		
		Intent intent = new Intent("android.intent.action.RENRENMESSAGERECEIVER" 
				+ Integer.toString(appId));
		intent.putExtra("code", "failed");
		if (!TextUtils.isEmpty(messageKey)) {
			intent.putExtra("messageKey", messageKey);
		}
		RenrenApplication.getContext().sendBroadcast(intent);
	}

	@Override
	public void onSuccess(INetRequest request, JsonObject response) {
		// 处理响应：：：success
		
		Log.i("devtag", "ThirdAppShareUploadOnlyResponse success:   " + response.toString());
		
		String imageUrl = null;
		// Null or empty when the reply lacks this key; the photo info is then omitted and the
		// missing image URL is passed on as is.
		imageUrl = response.getString("img_large");
		
		String shareJsonDJ = null;
		
		if (xiangMode) {
			XiangPhotoInfo xiangPhotoInfo = null;
			if (!TextUtils.isEmpty(imageUrl)) {
				String[] photos = { imageUrl };
				xiangPhotoInfo = new XiangPhotoInfo(photos);
			}

			// For share type 2, an empty link falls back to the image URL. The field itself is
			// changed, so the later share call receives the same fallback.
			if (shareType == 2) {
				if (TextUtils.isEmpty(url)) {
					url = imageUrl;
				}
			}

			JSONModel share = new XiangShareLinkModel(
					 System.currentTimeMillis(), null, title, 
					description, url, xiangPhotoInfo);
			// Outside xiang mode, or when serialization yields null, shareJsonDJ stays null.
			if (share.toJsonObject() != null) {
				shareJsonDJ = share.toJsonObject().toString();
			}
		}
		
		// A null or empty comment is sent as an empty string, and the fifth argument is always 0
		// here.
		ServiceProvider.shareThirdAppContent(shareJsonDJ, title, description, 
				url, 0, imageUrl, TextUtils.isEmpty(comment) ? "" : comment, 
						flag, appId, messageKey, appName, appUrl, null);
	}
}
