/*
 * Posted by TextSendReponse.onFailure so that sender.onSendFailed runs on the handler's thread.
 */
package com.meltavex.mobile.android.chat.utils;

class TextSendReponse$3 implements Runnable {
	
	private TextSendReponse owner;
	
	TextSendReponse$3(TextSendReponse owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.sender.onSendFailed();
	}
}
