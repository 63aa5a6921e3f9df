/*
 * Receives the filter and item index the user picked, and the popup's closing.
 */
package com.meltavex.mobile.android.videochat;

import com.meltavex.mobile.android.videochat.recorder.FCSoundFilterType;

public interface FlashChatSwitchSoundPopWindow$SwitchSoundCallBack {
	void onFilterSelected(FCSoundFilterType fType, int position);

	void onDismissed();
}
