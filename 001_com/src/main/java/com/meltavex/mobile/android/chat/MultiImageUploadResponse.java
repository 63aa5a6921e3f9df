package com.meltavex.mobile.android.chat;

import android.os.Handler;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.utils.MessageSendCallBack;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.utils.TalkDebugLog;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseAdapter;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Upload callback for one of the (one or two) images of an app message. The fourth constructor
 * argument tells which: 1 fills resLowUrl (from data1), 2 fills resHighUrl (from data2). The
 * counters are static and shared by the batch; callers reset them before the first upload. When
 * every upload of the batch has answered, the message is sent if all succeeded (and then the
 * follow-up message, if one was given), else it is marked failed.
 */
public class MultiImageUploadResponse extends INetResponseAdapter {
	public static int responseCount = 0;
	public static int successCount = 0;
	public static int failCount = 0;

	public MessageSendCallBack sendCallBack;
	public ChatMessageModel messageModel;
	public ChatMessageModel nextModel;
	private int total;
	private int which;
	private Handler mHandler = RenrenApplication.getApplicationHandler();

	public MultiImageUploadResponse(MessageSendCallBack callback, ChatMessageModel messageModel, int total,
			int which, ChatMessageModel nextModel) {
		this.sendCallBack = callback;
		this.messageModel = messageModel;
		this.total = total;
		this.which = which;
		this.nextModel = nextModel;
	}

	@Override
	public void onSuccess(INetRequest request, JsonObject jsonObject) {
		Methods.logInfo(null, "chat", "upload photo response ---" + jsonObject.toString());
		String url = jsonObject.getString("img_large");
		MessageHistory msg = messageModel.getMessageHistory();
		synchronized (MultiImageUploadResponse.class) {
			if (msg.appMsg != null) {
				if (which == 1) {
					if (msg.appMsg.resLowUrl == null) {
						msg.appMsg.resLowUrl = new XMPPNode("reslowurl");
					}
					msg.appMsg.resLowUrl.setValue(url);
				} else {
					if (msg.appMsg.resHighUrl == null) {
						msg.appMsg.resHighUrl = new XMPPNode("reshighurl");
					}
					msg.appMsg.resHighUrl.setValue(url);
				}
			}
			successCount++;
			responseCount++;
			finishIfLast(msg);
		}
	}

	@Override
	public void onError(JsonObject jsonObject) {
		Methods.logInfo(null, "chat", "upload photo response ---" + jsonObject.toJsonString());
		MessageHistory msg = messageModel.getMessageHistory();
		final int errorCode = (int) jsonObject.getNum("error_code");
		final String errorMsg = jsonObject.getString("error_msg");
		synchronized (MultiImageUploadResponse.class) {
			failCount++;
			responseCount++;
			finishIfLast(msg);
		}
		if (errorCode == 10) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Methods.showToast(errorMsg, false);
				}
			});
		}
	}

	private void finishIfLast(MessageHistory msg) {
		if (responseCount < total) {
			return;
		}
		if (successCount >= total) {
			msg.data1 = null; // 应用消息不存到data1中
			msg.save();
			messageModel.sendNodeMessage();
			if (nextModel != null) {
				nextModel.sendNodeMessage();
			}
			return;
		}
		msg.status = MessageStatus.SEND_FAILED;
		TalkDebugLog.logFormat("UI: sendFailed CausedBy MCS:type=%s,status=%s,data(%s, %s), msgkey=%d, localid=%s",
				msg.type, msg.status, msg.data0, msg.data1, msg.msgKey, msg.localId);
		msg.save();
		if (sendCallBack != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					sendCallBack.onSendError(true);
				}
			});
		}
	}
}
