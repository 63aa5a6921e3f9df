package com.meltavex.mobile.android.chat.utils;

/**
 * Events of one voice recording: start, progress and each way it ends.
 */
public interface RecordCallBack {
	public void onRecordStart();
	public void onRecordStop();
	public void onRecordCancel();
	public void onRecordProgress();
	public void onRecordError();
	public void onRecordSaved();
}
