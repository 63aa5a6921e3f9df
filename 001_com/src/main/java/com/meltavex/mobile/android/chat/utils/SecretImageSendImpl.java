/*
 * Send callback for one message: redraw code 8 on start, 6 on error and 9 on success. After
 * success, a background thread deletes the file at the history's data2 only if it lies under
 * MultiImageManager's temp directory. Unlike ImageSendImpl, it always reads data2 whatever the
 * message type.
 */
package com.meltavex.mobile.android.chat.utils;

import android.text.TextUtils;

import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;

import java.io.File;

public class SecretImageSendImpl implements MessageSendCallBack {

	public ChatMessageModel message = null;

	public SecretImageSendImpl(ChatMessageModel message) {
		this.message = message;
	}

	@Override
	public void onSendError(boolean serverError) {
		message.notifyRedraw(6, 0);
	}

	@Override
	public void onSendStart() {
		message.notifyRedraw(8, 0);

	}

	@Override
	public void onSendSuccess() {
		message.notifyRedraw(9, 0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				MessageHistory history = message.getMessageHistory();
				String path = history.data2;
				if (!TextUtils.isEmpty(path) && path.startsWith(MultiImageManager.getTempDirPath())) {
					File f = new File(path);
					if(f.exists()){
						f.delete();
					}
				}
			}
		}).start();
	}
}
