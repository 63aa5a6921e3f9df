/*
 * Connects recording callbacks to the chat view and the server. Speak start and stop send
 * "speeking" and "canceled" state XML for model.toUserId, guarded by speaking so each change goes
 * out once. A saved recording sets voiceTime, posts a runnable that adds the message and starts
 * the upload, and sends "canceled".
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.StateMessageModel;
import com.meltavex.mobile.android.chat.UploadVoiceModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;

/**
 * 语音相关接口的具体实现， 关键作用是将Record的回调与View的更新进行结合
 */
public class RecordImpl implements RecordCallBack {
	/**
	 * Package-private so the posted runnables can read the model and adapter.
	 */
	ChatMessageModel model;
	ChatListAdapter adapter;
	// 当前状态为是说话（用于设置 新的说话状态）
	private boolean speaking = false;

	public RecordImpl(ChatMessageModel model, ChatListAdapter adapter) {
		this.model = model;
		this.adapter = adapter;
	}

	@Override
	public final void onRecordStart() {

	}

	@Override
	public final void onRecordFinish(UploadVoiceModel uploadItem) {
		// When shouldSave is false the recording is dropped, with no message, no upload and no
		// state XML.
		if (uploadItem.shouldSave) {
			model.voiceTime = uploadItem.duration;

			// Adding the message is posted to the fragment's handler, while the state XML is sent
			// directly from the calling thread.
			ChatContentFragment.handler.post(new RecordImpl$1(this, uploadItem));
			String xml = new StateMessageModel(Variables.user_name,
					Variables.user_id, model.toUserId, "canceled").toString();
			ServiceProvider.sendChatXml(null, xml, 0);
		}
	}

	@Override
	public final void onRecordCancel() {
		
	}

	@Override
	public final void onRecordTimeout(UploadVoiceModel uploadItem) {
		if (uploadItem.shouldSave) {
			// On timeout the length is fixed at 60 instead of taken from uploadItem.duration.
			model.voiceTime = 60;
			ChatContentFragment.handler.post(new RecordImpl$2(this, uploadItem));
			String xml = new StateMessageModel(Variables.user_name,
					Variables.user_id, model.toUserId, "canceled").toString();
			ServiceProvider.sendChatXml(null, xml, 0);
		}
	}

	@Override
	public final void onSpeakStart() {
		// Example: two onSpeakStart calls in a row send one "speeking" state, because the second
		// sees speaking already true.
		if (!speaking) {
			String xml = new StateMessageModel(Variables.user_name,
					Variables.user_id, model.toUserId, "speeking").toString();

			ServiceProvider.sendChatXml(null, xml, 0);
			speaking = true;
		}
	}

	@Override
	public final void onSpeakStop() {
		if (speaking) {    
			String xml = new StateMessageModel(Variables.user_name,
					Variables.user_id, model.toUserId, "canceled").toString();
			ServiceProvider.sendChatXml(null, xml, 0);
			speaking = false;
		}
	}

}
