/*
 * Notified when the record time view reaches its total seconds.
 */
package com.meltavex.mobile.android.chat;

public interface AudioChatRecordTimeListener{
	public void onRecordTimeChanged();
}
