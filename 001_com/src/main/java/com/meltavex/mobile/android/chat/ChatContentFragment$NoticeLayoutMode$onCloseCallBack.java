/*
 * Callback that NoticeLayoutMode runs when the close layout of the notice is tapped, after
 * dismiss.
 */
package com.meltavex.mobile.android.chat;

public abstract interface ChatContentFragment$NoticeLayoutMode$onCloseCallBack {
	public abstract void onClose();
}
