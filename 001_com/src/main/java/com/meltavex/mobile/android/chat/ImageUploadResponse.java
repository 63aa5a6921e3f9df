/*
 * Receives the result of a chat image upload and moves the message on to sending. On success the
 * returned URLs are written into the stored message and the message node is sent. On failure the
 * message is marked as failed and the caller's callback is told. Every UI-facing step is posted to
 * the application handler, so these callbacks may arrive on any thread. The redraw codes 12, 13
 * and 14 tell the message model which event occurred, with a value attached where one exists.
 */
package com.meltavex.mobile.android.chat;

import android.os.Handler;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.utils.MessageSendCallBack;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.utils.TalkDebugLog;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseAdapter;
import com.meltavex.mobile.net.INetUploadProgressResponse;
import com.meltavex.mobile.utils.json.JsonObject;

public class ImageUploadResponse extends INetResponseAdapter implements
		INetUploadProgressResponse {
	/**
	 * Optional; a null callback only skips the error notice in onError.
	 */
	public MessageSendCallBack sendCallBack = null;
	/**
	 * Shared with subclasses, which read the same message history through it.
	 */
	public ChatMessageModel messageModel = null;
	/**
	 * Taken from the application once at construction; every notifyRedraw and callback call is
	 * posted through it rather than run inline.
	 */
	private Handler mHandler;
	public ImageUploadResponse(MessageSendCallBack callback,
			ChatMessageModel messageModel) {
		mHandler = RenrenApplication.getApplicationHandler();
		sendCallBack = callback;
		this.messageModel = messageModel;
	}

	

	@Override
	public void onSuccess(INetRequest request, JsonObject jsonObject) {
		Methods.logInfo(null,"chat","upload photo response ---"+jsonObject.toString());
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// Posted before the JSON is parsed, so the redraw is queued even if the fields
				// below are missing.
				messageModel.notifyRedraw(14,0);				
			}
		});
		String url_large = jsonObject.getString("img_large");
		String url_head = jsonObject.getString("img_head");
		MessageHistory msg = messageModel.getMessageHistory();
		// App messages keep their image URLs inside the app payload. Only the PHOTO_TEXT share
		// type is updated and dispatched; other app types fall through with nothing saved here.
		if (msg.type == MessageType.APPMSG) {
			CommonShareDialogType appCommonType = CommonShareDialogType.getShareDialogType(
					Integer.parseInt(msg.appMsg.type.getValue()));
			switch(appCommonType){
			case PHOTO_TEXT:
				// resLowUrl is created on demand, and both the low and high URLs receive the large
				// image URL.
				if (msg.appMsg.resLowUrl == null) {
					msg.appMsg.resLowUrl = new XMPPNode("reslowurl");
				}
				msg.appMsg.resLowUrl.setValue(url_large);
				msg.appMsg.resHighUrl.setValue(url_large);
				msg.data1 = null; // 应用消息不存到data1中
				msg.save();

				ChatMessageDispatcher.getInstance().dispatch(msg);
				break;
			}
		} else {
			// Plain messages store the head URL in data0, the large URL in data1, and the large
			// image's width and height in num0 and num1.
			msg.data0 = url_head;
			msg.data1 = url_large;
			msg.num0 = (int) jsonObject.getNum("img_large_width");
			msg.num1 = (int) jsonObject.getNum("img_large_height");
			
			msg.save();
		}
		
		// Upload-state bookkeeping runs only for IMAGE messages while no web view activity is
		// open. data3 must parse as an int, and data6 is passed through as a picture id string.
		if (msg.type == MessageType.IMAGE && !Variables.isInWebViewActivity) {
			if (null != msg.data3 && !msg.data3.isEmpty()) { // album upload
				UploadImageUtil.updateAlbumUploadState(Integer.parseInt(msg.data3), true);
			}
			if (null != msg.data6 && !msg.data6.isEmpty()) { // pic_id upload
				UploadImageUtil.updatePictureUploadState(msg.data6, true);
			}
		}
		
		// Reached on every success path, including app types that were not saved above.
		messageModel.sendNodeMessage();
		
	}

	@Override
	public final void onError(JsonObject jsonObject) {
		
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				messageModel.notifyRedraw(14,0);				
			}
		});

		Methods.logInfo(null,"chat","upload photo response ---"+jsonObject.toJsonString());
		// 上传失败,update 本地 msg，并刷新ui
		MessageHistory msg = messageModel.getMessageHistory();
		// The failed status is saved before the callback is posted, so the UI reads the stored
		// state when it redraws.
		msg.status = MessageStatus.SEND_FAILED;
		TalkDebugLog.logFormat("UI: sendFailed CausedBy MCS:type=%s,status=%s,data(%s, %s), msgkey=%d, localid=%s", msg.type, msg.status, msg.data0, msg.data1, msg.msgKey, msg.localId);
		msg.save();
		final int errorCode = ((int) jsonObject.getNum("error_code"));
		final String errorMsg = jsonObject.getString("error_msg");
		if (sendCallBack != null) {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					sendCallBack.onSendError(true);
					// Only error code 10 shows the server's error_msg as a toast; every other code
					// just reports the send error.
					if (errorCode == 10) {
						Methods.showToast(errorMsg, false);
					}
				}
			});
		}
	}



	@Override
	public void onUploadStart() {
		
	}



	@Override
	public void onUploadError(final int errorType) {
		
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// Passes the upload error type through as the redraw value.
				messageModel.notifyRedraw(12,errorType);				
			}
		});
	}



	@Override
	public void onUploadProgress(final int uploadedBytes) {
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// Posts one redraw per progress event, carrying the uploaded byte count.
				messageModel.notifyRedraw(13,uploadedBytes);				
			}
		});
	}
}
