/*
 * A Runnable that RecordImpl posts after a finished recording. On the handler's thread it adds the
 * message to the adapter and then uploads uploadItem through a VoiceUploadResponse wrapping a
 * ChatVoiceUploadImpl, so upload progress updates that same message.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.UploadVoiceModel;
import com.meltavex.mobile.android.service.ServiceProvider;

class RecordImpl$1 implements Runnable {
	private RecordImpl recordImpl;
	private UploadVoiceModel uploadItem;
	RecordImpl$1(RecordImpl recordImpl,UploadVoiceModel uploadItem){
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
