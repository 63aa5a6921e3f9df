/*
 * Reports the send progress of one message by redrawing its model with code 8 on start, 7 on
 * success and 6 on error. Both error and success also show the same short, centred toast, built
 * from vector_toast_layout in the current activity, so the user sees an identical toast either
 * way.
 */
package com.meltavex.mobile.android.chat.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.BaseActivity;

public class GroupCardSendImpl implements MessageSendCallBack {
	private ChatMessageModel message = null;

	public GroupCardSendImpl(ChatMessageModel message) {
		this.message = message;
	}

	/**
	 * Inflates the toast view against the current activity's toast_root view and shows it for
	 * LENGTH_SHORT at the centre.
	 */
	private static void showSentToast() {
		BaseActivity context = VarComponent.getCurrentActivity();
		View layout = context.getLayoutInflater().inflate(
				R.layout.vector_toast_layout, (ViewGroup) context
						.findViewById(R.id.toast_root));
		Toast toast = new Toast(context);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void onSendError(boolean serverError) {
		message.notifyRedraw(6, 0);
		showSentToast();
	}

	@Override
	public void onSendStart() {
		message.notifyRedraw(8, 0);

	}

	@Override
	public void onSendSuccess() {
		message.notifyRedraw(7, 0);
		showSentToast();
	}
}
