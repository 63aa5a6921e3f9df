/*
 * Lets a chat connection report whether it is currently connected.
 */
package com.meltavex.mobile.android.chat;

public abstract interface TestChatServiceInterface {
	public abstract boolean isConnected();
}
