package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.ui.emotion.common.EmotionComponent;
import com.meltavex.mobile.android.utils.Methods;

public class BigEmotionChangedReceiver extends BroadcastReceiver{

	public static EmotionComponent.EmotionDownloadListener downloadListener;

	/** Shared instance for code that reports a change without a broadcast. */
	public static BigEmotionChangedReceiver instance = new BigEmotionChangedReceiver();

	/**
	 * Tells the listener that a big-emotion package was added (true) or removed (false).
	 */
	public void notifyChanged(boolean installed, String path) {
		if(downloadListener != null) {
			downloadListener.onDownloadResult(installed, path);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("com.meltavex.mobile.android.big.emotion.del")) {
			Methods.logInfo("emotionqbb", "get path: "+intent.getStringExtra("big_emotion_del_path"));
			
			notifyChanged(false, intent.getStringExtra("big_emotion_del_path"));
		}

	}

}
