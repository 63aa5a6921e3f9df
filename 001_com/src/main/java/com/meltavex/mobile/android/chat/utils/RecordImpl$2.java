/*
 * A Runnable that RecordImpl posts after a timed-out recording, doing the same as RecordImpl$1. It
 * adds the message to the adapter, then uploads uploadItem with ChatVoiceUploadImpl callbacks
 * through a VoiceUploadResponse on ChatContentFragment.handler.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.UploadVoiceModel;
import com.meltavex.mobile.android.service.ServiceProvider;

class RecordImpl$2 implements Runnable {
	private RecordImpl recordImpl;
	private UploadVoiceModel uploadItem;
	RecordImpl$2(RecordImpl recordImpl,UploadVoiceModel uploadItem){
		this.recordImpl = recordImpl;
		this.uploadItem = uploadItem;
	}
	@Override
	public void run() {
		recordImpl.adapter.addMessage(recordImpl.model);
		ChatVoiceUploadImpl impl = new ChatVoiceUploadImpl(
				recordImpl.model, recordImpl.adapter);
		VoiceUploadResponse response = new VoiceUploadResponse(
				ChatContentFragment.handler, impl);
		ServiceProvider.uploadVoice(uploadItem, response);
	}
}
