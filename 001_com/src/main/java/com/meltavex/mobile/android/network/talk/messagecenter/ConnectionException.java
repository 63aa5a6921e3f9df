/*
 * A checked exception for the long-lived connection. Both constructors call Exception's
 * no-argument constructor, so instances carry no message or cause.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

/**
 * 长连接抛出的异常
 */
public class ConnectionException extends Exception {
	private int errorCode;
	private static int sErrorCodeAuth = 1;
	private static int sErrorCodeNetwork = 2;
	private static int sErrorCodeTimeout = 3;
	private static final long serialVersionUID = -3373091015193093620L;

	public ConnectionException() {

	}

	public ConnectionException(int errorCode) {
	}
}
