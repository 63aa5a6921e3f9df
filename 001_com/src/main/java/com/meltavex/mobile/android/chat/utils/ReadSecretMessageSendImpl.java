/*
 * A send callback that does nothing for any event: start, success and error are all empty.
 */
package com.meltavex.mobile.android.chat.utils;

public class ReadSecretMessageSendImpl implements MessageSendCallBack{

	@Override
	public void onSendError(boolean serverError) {
	}

	@Override
	public void onSendStart() {
	}

	@Override
	public void onSendSuccess() {
		
	}

}
