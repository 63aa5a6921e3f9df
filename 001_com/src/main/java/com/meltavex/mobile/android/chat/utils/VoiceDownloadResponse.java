/*
 * Saves a downloaded voice message to the chat audio directory, records its path on the message
 * history and reports the outcome through the callback. The network callbacks do the file work.
 * Each outcome is handed to the application handler as a small Runnable, so the callback methods
 * run on that handler's thread.
 */
package com.meltavex.mobile.android.chat.utils;

import android.os.Handler;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseAdapter;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 语音消息下载完毕后开始解析数据
 * 涉及到数据解析不适合放到UI线程中执行，因此采用callback完成UI线程中的功能
 */
public class VoiceDownloadResponse extends INetResponseAdapter {
	public ChatVoiceDownLoadCallBack callBack = null;
	private Handler mHandler = RenrenApplication.getApplicationHandler();
	public ChatMessageModel messageModel = null;
		
	public VoiceDownloadResponse(ChatMessageModel model,ChatVoiceDownLoadCallBack callBack) {
		this.callBack = callBack;
		this.messageModel = model;
	}
	@Override
	public final void onSuccess(INetRequest iNetRequest, JsonObject response) {
		byte binstr[] = response.getBytes("voice");
		final String sname = response.getString("url");
		//把url转成文件名
		final String[] names = sname.split("/");
		File file = new File(VarComponent.SD_CHAT_AUDIO_PATH);
		if(!file.exists() ){
			file.mkdirs();
		}
		final File myRecAudioFile = new File(VarComponent.SD_CHAT_AUDIO_PATH+names[names.length-1]);
		
		FileOutputStream os = null;
		try {
				myRecAudioFile.createNewFile();
				os = new FileOutputStream(myRecAudioFile);
				os.write(binstr);
				os.flush();
		} catch (Exception e) {
				e.printStackTrace();
				// A write failure, including a null voice byte array, goes to onError; finally
				// still closes the stream before the return.
				onError(response);
				return;
		}finally{
			if(os!=null){
				try{
					os.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}	
		final String name = VarComponent.SD_CHAT_AUDIO_PATH+names[names.length-1];
		// Only a file that exists and is nonempty counts as success; its path goes into data2 and
		// is saved before the callback is posted.
		if( myRecAudioFile.exists() == true && myRecAudioFile.length() > 0 ){
			//将文件保存到db中
			MessageHistory messageHistory = messageModel.getMessageHistory();
			messageHistory.data2 = name;
			messageHistory.save();
			mHandler.post(new VoiceDownloadResponse$1(this));
			
		}else{
			mHandler.post(new VoiceDownloadResponse$2(this));
		}
	}
	@Override
	public final void onError(JsonObject response) {
		Methods.reportEvent("611");
		mHandler.post(new VoiceDownloadResponse$3(this));
	}
}
