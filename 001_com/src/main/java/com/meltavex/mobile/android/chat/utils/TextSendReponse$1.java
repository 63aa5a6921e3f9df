/*
 * Posted by TextSendReponse.onSendStart so that sender.onSendStart runs on the handler's thread.
 */
package com.meltavex.mobile.android.chat.utils;

class TextSendReponse$1 implements Runnable {
	private TextSendReponse owner;
    TextSendReponse$1(TextSendReponse owner){
    	this.owner = owner;
    }
	@Override
	public void run() {
		owner.sender.onSendStart();
	}
}
