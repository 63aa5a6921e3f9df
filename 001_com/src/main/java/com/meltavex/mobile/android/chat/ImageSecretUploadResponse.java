/*
 * Handles the server reply for a secret (privacy) image upload, whose flow takes two requests. A
 * first reply carries the large image URL, which is saved into the message before a resource id is
 * requested. A reply whose request is flagged "is4ResId" carries that id, which is saved before
 * the chat message node is sent. The local original is deleted on every success. The progress,
 * start and upload-error hooks are overridden as empty final methods, so none of the parent's
 * redraw posts happen for this upload.
 */
package com.meltavex.mobile.android.chat;

import android.text.TextUtils;

import com.meltavex.mobile.android.chat.utils.MessageSendCallBack;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.utils.TalkDebugLog;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.emotion.privacyimage.FileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;

public class ImageSecretUploadResponse extends ImageUploadResponse {

	/**
	 * Passed on as the retry count of the resource-id request; the constructor always replaces the
	 * initial 10.
	 */
	private int retryCount = 10;

	public ImageSecretUploadResponse(int retryCount,
			MessageSendCallBack callback,
			ChatMessageModel messageModel) {
		super(callback, messageModel);
		this.retryCount = retryCount;
	}

	@Override
	public final void onUploadProgress(int uploadedBytes) {
	}

	@Override
	public final void onUploadError(int errorType) {
	}
	
	@Override
	public final void onSuccess(INetRequest request, JsonObject jsonObject) {
		// 上传完毕,在上传图片的响应的时候将原图删除
		String imagePath = messageModel.getMessageHistory().data2;
		// Runs for both kinds of reply, so the deletion is tried on each call that still finds a
		// non-empty path in data2.
		if (!TextUtils.isEmpty(imagePath)) {
			FileUtil.getInstance();
			FileUtil.deleteFile(imagePath);
		}

		Methods.logInfo(null,"chat","upload secret photo response ---"+jsonObject.toJsonString());
		MessageHistory msg = messageModel.getMessageHistory();
		TalkDebugLog.logFormat("UI: sendFailed CausedBy MCS:type=%s,status=%s,data(%s, %s), msgkey=%d, localid=%s", msg.type, msg.status, msg.data0, msg.data1, msg.msgKey, msg.localId);
		
		// The flag comes from the request's own data, not from the JSON reply, so which branch
		// runs depends on which request produced this response.
		if (request.getData().getBool("is4ResId")) {
			
			msg.data1 = jsonObject.getString("resource_id");
			msg.save();
			
			messageModel.sendNodeMessage();
		} else {
			String url_large = jsonObject.getString("img_large");
			msg.data0 = url_large;
			msg.save();
			//向服务器请求密照资源ID
			ServiceProvider.getChatSecretResourceId(this, retryCount, Variables.head_url, url_large);
		}
	}

	@Override
	public final void onUploadStart() {
	
	}

}
