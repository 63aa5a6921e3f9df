/*
 * Posted by TextSendReponse.onSuccess so that sender.onSendSuccess runs on the handler's thread.
 */
package com.meltavex.mobile.android.chat.utils;

class TextSendReponse$2 implements Runnable {
	
	private TextSendReponse owner;
	
	TextSendReponse$2(TextSendReponse owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.sender.onSendSuccess();
	}
}
