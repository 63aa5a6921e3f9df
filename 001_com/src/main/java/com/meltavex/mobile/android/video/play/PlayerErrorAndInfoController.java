/*
 * Turns player info, event and error callbacks into Handler messages for the UI. Callbacks the
 * screen reacts to log their event name and send a Message whose what is one of the MSG_
 * constants. Error-like events all use MSG_ERROR and carry their name under the Bundle key
 * "errorInfo". The buffer percentage travels as an int under "buffer". The remaining callbacks
 * only log. The Handler is fetched once in the constructor, and sendMessage delivers on that
 * Handler's thread, so these callbacks may be called from whatever thread the player uses.
 */
package com.meltavex.mobile.android.video.play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.ui.base.BaseActivity;

public class PlayerErrorAndInfoController implements IVideoCallback {
	private static final String TAG = "PlayerErrorAndInfoController";
	private BaseActivity activity;
	/**
	 * video开始播放
	 */
	public static final int MSG_VIDEO_RENDERING_START = 0x1001;
	/**
	 * 通知界面更新缓冲进度百分比
	 */
	public static final int MSG_BUFFER_UPDATE = 0x1002;
	/**
	 * error信息显示
	 */
	public static final int MSG_ERROR = 0x1003;
	/**
	 * 播放完成
	 */
	public static final int MSG_PLAY_COMPLETE = 0x1004;
	/**
	 * 跳转完成
	 */
	public static final int MSG_SEEK_COMPLETE = 0x1005;
	/**
	 * 播放resume状态
	 */
	public static final int MSG_PLAY_RESUME = 0x1006;
	/**
	 * 播放stop状态
	 */
	public static final int MSG_PLAY_STOP = 0x1007;
	/**
	 * 正式开始缓冲
	 */
	public static final int MSG_BUFFERING_START = 0x1008;
	/**
	 * 缓冲结束
	 */
	public static final int MSG_BUFFERING_END = 0x1009;
	public static final int MSG_FIRST_LOAD_COMPLETE = 0x1010;
	/**
	 * Captured once in the constructor. If the provider later switches to another Handler, this
	 * class keeps sending to the old one.
	 */
	private Handler handler;
	private IGetHandler handlerProvider;

	public PlayerErrorAndInfoController(BaseActivity activity,
			IGetHandler handlerProvider) {
		this.activity = activity;
		this.handlerProvider = handlerProvider;
		// The provider must already have its Handler ready here. If it returns null, every later
		// send throws NullPointerException.
		handler = handlerProvider.getHandler();
	}

	@Override
	public void onMetadataUpdate() {
		Log.d(TAG, "ksMediaInfoMetadataUpdate");
	}

	/**
	 * onBufferingStart and onBufferingEnd send bare messages with no data: the what value alone
	 * tells the UI which edge it is.
	 */
	@Override
	public void onBufferingStart() {
		Log.d(TAG, "ksMediaInfoBufferingStart");
		// Message.obtain takes a Message from the shared pool. After sendMessage the queue owns
		// it, so it must not be touched again.
		Message message = Message.obtain();
		message.what = MSG_BUFFERING_START;
		handler.sendMessage(message);
	}

	/**
	 * This is an info event, but it is sent as MSG_ERROR, so the UI handles it the same way as the
	 * real error callbacks.
	 */
	@Override
	public void onBadInterleaving() {
		Log.d(TAG, "ksMediaInfoBadInterleaving");
		Message subMsg = Message.obtain();
		subMsg.what = MSG_ERROR;
		String errorInfo = "ksMediaInfoBadInterleaving";
		Bundle bundle = new Bundle();
		bundle.putString("errorInfo", errorInfo);
		subMsg.setData(bundle);
		handler.sendMessage(subMsg);
	}

	@Override
	public void onSubtitleTimedOut() {
		Log.d(TAG, "ksMediaInfoSubtitleTimedOut");
	}

	@Override
	public void onBufferingEnd() {
		Log.d(TAG, "ksMediaInfoBufferingEnd");
		Message message = Message.obtain();
		message.what = MSG_BUFFERING_END;
		handler.sendMessage(message);
	}

	/**
	 * Same shape as every MSG_ERROR here: the what value plus the event name under "errorInfo".
	 */
	@Override
	public void onIoError() {
		Log.d(TAG, "ksMediaErrorIo");
		Message subMsg = Message.obtain();
		subMsg.what = MSG_ERROR;
		String errorInfo = "ksMediaErrorIo";
		Bundle data = new Bundle();
		data.putString("errorInfo", errorInfo);
		subMsg.setData(data);
		handler.sendMessage(subMsg);
	}

	@Override
	public void onReadThreadQuit() {
		Log.d(TAG, "ksMediaErrorReadThreadQuit");
		Message message = Message.obtain();
		message.what = MSG_ERROR;
		String errorInfo = "ksMediaErrorReadThreadQuit";
		Bundle data = new Bundle();
		data.putString("errorInfo", errorInfo);
		message.setData(data);
		handler.sendMessage(message);
	}

	/**
	 * Overriding replaces the interface default that forwards to onStopped. onPlayComplete,
	 * onPlayResume and onVideoRenderingStart likewise skip their forwarding defaults.
	 */
	@Override
	public void onPlayStop() {
		Log.d(TAG, "ksMediaEventPlayStop");
		Message message = Message.obtain();
		message.what = MSG_PLAY_STOP;
		handler.sendMessage(message);
	}

	@Override
	public void onPlayComplete() {
		Log.d(TAG, "ksMediaEventPlayComplete");
		Message message = Message.obtain();
		message.what = MSG_PLAY_COMPLETE;
		handler.sendMessage(message);
	}

	@Override
	public void onSeekComplete() {
		Log.d(TAG, "ksMediaEventSeekComplete");
		Message seekMessage = Message.obtain();
		seekMessage.what = MSG_SEEK_COMPLETE;
		handler.sendMessage(seekMessage);
	}

	@Override
	public void onUnsupportedError() {
		Log.d(TAG, "ksMediaErrorUnsupported");
		Message subMsg = Message.obtain();
		subMsg.what = MSG_ERROR;
		String errorInfo = "ksMediaErrorUnsupported";
		Bundle data = new Bundle();
		data.putString("errorInfo", errorInfo);
		subMsg.setData(data);
		handler.sendMessage(subMsg);

	}

	/**
	 * Only logs. The UI gets no message, and the default forwarding to onPrepared does not happen.
	 */
	@Override
	public void onPrepareComplete() {
		Log.d(TAG, "ksMediaEventPrepareComplete");
	}

	@Override
	public void onProgressiveNotValid() {
		Log.d(TAG, "ksMediaErrorNotValidForProgressivePlayback");
		Message message = Message.obtain();
		message.what = MSG_ERROR;
		String errorInfo = "ksMediaErrorNotValidForProgressivePlayback";
		Bundle bundle = new Bundle();
		bundle.putString("errorInfo", errorInfo);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	@Override
	public void onErrorTimedOut() {
		Log.d(TAG, "ksMediaErrorTimedOut");
		Message message = Message.obtain();
		message.what = MSG_ERROR;
		String errorInfo = "ksMediaErrorTimedOut";
		Bundle bundle = new Bundle();
		bundle.putString("errorInfo", errorInfo);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	@Override
	public void onPlayResume() {
		Log.d(TAG, "ksMediaEventPlayResume");
		Message message = Message.obtain();
		message.what = MSG_PLAY_RESUME;
		handler.sendMessage(message);
	}

	@Override
	public void onVideoRotationChanged() {
		Log.d(TAG, "ksMediaInfoVideoRotationChanged");
	}

	/**
	 * Only logs, so the default forwarding to onAudioRenderStart is dropped.
	 */
	@Override
	public void onAudioRenderingStart() {
		Log.d(TAG, "ksMediaInfoAudioRenderingStart");

	}

	/**
	 * Sends the percentage as an int under "buffer". Unlike the other callbacks, it writes no log
	 * line, and onBufferingUpdate is not called.
	 */
	@Override
	public void onBufferUpdate(int percent) {
		Message msg = Message.obtain();
		msg.what = MSG_BUFFER_UPDATE;
		Bundle bundle = new Bundle();
		bundle.putInt("buffer", percent);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	@Override
	public void onUnsupportedSubtitle() {
		Log.d(TAG, "ksMediaInfoUnsupportedSubtitle");
	}

	@Override
	public void onVideoTrackLagging() {
		Log.d(TAG, "ksMediaInfoVideoTrackLagging");
	}

	@Override
	public void onNotSeekable() {
		Log.d(TAG, "ksMediaInfoNotSeekable");
	}

	/**
	 * An unrecognised info event is reported to the UI as MSG_ERROR with "ksMediaInfoUnknown".
	 */
	@Override
	public void onUnknownInfo() {
		Message message = Message.obtain();
		message.what = MSG_ERROR;
		String errorInfo = "ksMediaInfoUnknown";
		Bundle bundle = new Bundle();
		Log.d(TAG, "ksMediaInfoUnknown");
		bundle.putString("errorInfo", errorInfo);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	@Override
	public void onUnknownError() {
		Log.d(TAG, "ksMediaErrorUnknown");
		Message message = Message.obtain();
		message.what = MSG_ERROR;
		String errorInfo = "ksMediaErrorUnknown";
		Bundle bundle = new Bundle();
		bundle.putString("errorInfo", errorInfo);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	/**
	 * The UI's signal that video frames have started to show, with no data attached.
	 */
	@Override
	public void onVideoRenderingStart() {
		Log.d(TAG, "ksMediaInfoVideoRenderingStart");
		Message message = Message.obtain();
		message.what = MSG_VIDEO_RENDERING_START;
		handler.sendMessage(message);
	}

	@Override
	public void onServerDied() {
		Log.d(TAG, "ksMediaErrorServerDied");
		Message message = Message.obtain();
		message.what = MSG_ERROR;
		String errorInfo = "ksMediaErrorServerDied";
		Bundle bundle = new Bundle();
		bundle.putString("errorInfo", errorInfo);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	@Override
	public void onMalformed() {
		Log.d(TAG, "ksMediaErrorMalformed");
		Message message = Message.obtain();
		message.what = MSG_ERROR;
		String errorInfo = "ksMediaErrorMalformed";
		Bundle data = new Bundle();
		data.putString("errorInfo", errorInfo);
		message.setData(data);
		handler.sendMessage(message);
	}

	/**
	 * Left empty, which overrides the default that forwards to onError. Errors reported through
	 * logError therefore produce neither a log line nor a message.
	 */
	@Override
	public void logError(int code, String description) {
	}

}
