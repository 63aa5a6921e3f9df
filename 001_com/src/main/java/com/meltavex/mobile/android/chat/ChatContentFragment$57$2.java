/*
 * Close callback for the news notice; onClose is empty, so closing the notice runs no extra action
 * here.
 */
package com.meltavex.mobile.android.chat;

class ChatContentFragment$57$2 implements ChatContentFragment$NoticeLayoutMode$onCloseCallBack {
	
	private ChatContentFragment$57 owner;

	ChatContentFragment$57$2(
			ChatContentFragment$57 chatContentFragment$57) {
		owner = chatContentFragment$57;
	}
	
	@Override
	public final void onClose() {
	}
}
