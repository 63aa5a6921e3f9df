/*
 * Handles the send events of an image message: start and success redraw with code 7, and error
 * redraws with code 6. After success, a new background thread deletes the local image file. It
 * takes data1 for APPMSG messages and data2 otherwise, and deletes only when the path lies under
 * MultiImageManager's temp directory.
 */
package com.meltavex.mobile.android.chat.utils;

import android.text.TextUtils;

import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;

import java.io.File;

public class ImageSendImpl implements MessageSendCallBack{
	
	public ChatMessageModel message = null;
	
	public ImageSendImpl(ChatMessageModel message){
		this.message = message;
	}

	@Override
	public void onSendError(boolean serverError) {
		message.notifyRedraw(6, 0);
	}

	@Override
	public void onSendStart() {
		message.notifyRedraw(7, 0);
		
	}

	@Override
	public void onSendSuccess() {
		message.notifyRedraw(7, 0);
		new Thread(new Runnable() {  
        	@Override  
        	public void run() {
        		MessageHistory history = message.getMessageHistory();
        		String path = (history.type == MessageType.APPMSG) ?
            			history.data1: history.data2;
        		// An empty or null path is skipped, and the prefix check leaves files outside the
        		// temp directory untouched.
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
