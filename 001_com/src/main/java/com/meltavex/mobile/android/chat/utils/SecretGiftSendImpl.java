/*
 * Send callback for one message: redraw code 8 on start, 6 on error and 9 on success. On success
 * it also commits an OpLog entry on the calling thread. It then starts a background thread that
 * deletes the file at the history's data2, but only when that path lies under MultiImageManager's
 * temp directory and the file exists.
 */
package com.meltavex.mobile.android.chat.utils;

import android.text.TextUtils;

import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.statisticsLog.OpLog;

import java.io.File;

public class SecretGiftSendImpl implements MessageSendCallBack {

	public ChatMessageModel message = null;

	public SecretGiftSendImpl(ChatMessageModel message) {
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
		OpLog.create("Gd").addParam("Aa").commit();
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
