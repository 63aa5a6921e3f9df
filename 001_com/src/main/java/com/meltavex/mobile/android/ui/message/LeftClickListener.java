package com.meltavex.mobile.android.ui.message;

import android.view.View;

/**
 * 写信页标题栏左键：放弃并关闭写信页。
 */
class LeftClickListener implements View.OnClickListener {
	private final MessageWrite write;

	LeftClickListener(MessageWrite write) {
		this.write = write;
	}

	@Override
	public void onClick(View v) {
		write.finish();
	}
}
