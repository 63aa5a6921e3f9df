package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.chat.UploadVoiceModel;

/**
 * Events of one voice recording: start, progress and each way it ends.
 * Each is a hook with an empty default, so an implementation takes only the events it needs.
 */
public interface RecordCallBack {
	public default void onRecordStart() {}
	public default void onRecordStop() {}
	public default void onRecordCancel() {}
	public default void onRecordProgress() {}
	public default void onRecordError() {}
	public default void onRecordSaved() {}
	/** 录音正常结束，uploadItem 带着时长和数据 */
	public default void onRecordFinish(UploadVoiceModel uploadItem) {}
	/** 录音超过60秒被截断 */
	public default void onRecordTimeout(UploadVoiceModel uploadItem) {}
	/** 说话超过一秒 / 说话停了 */
	public default void onSpeakStart() {}
	public default void onSpeakStop() {}
}
