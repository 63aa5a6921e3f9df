/*
 * Handles a broadcast only when Variables.user_id is nonzero, asking DesktopActivityManager to
 * open the chat fragment with the intent's from_push extra, which is false when absent.
 */
package com.meltavex.mobile.android.chat.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.utils.Variables;

public class MessageNotifyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Variables.user_id != 0) {
			boolean isPush = intent.getBooleanExtra("from_push", false);
			DesktopActivityManager.getInstance().openChatFragmentFromPush(isPush);
		}
	}

}
