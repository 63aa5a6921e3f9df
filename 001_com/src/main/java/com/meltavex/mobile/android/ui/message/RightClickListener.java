package com.meltavex.mobile.android.ui.message;

import android.view.View;

/**
 * 写信页标题栏右键：检查标题和内容后发送。
 */
class RightClickListener implements View.OnClickListener {
	private final MessageWrite write;

	RightClickListener(MessageWrite write) {
		this.write = write;
	}

	@Override
	public void onClick(View v) {
		MessageWrite.send(write);
	}
}
