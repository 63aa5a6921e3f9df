/*
 * Error raised during login; only the two-argument constructor forwards errorCode to
 * ConnectionException, while the other calls its no-argument constructor.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

/**
 * 发生于登陆阶段的错误
 */
public class LoginErrorException extends ConnectionException {
    private static final long serialVersionUID = 7702052136720425360L;

	public LoginErrorException(int location) {
    }
    
    public LoginErrorException(int location, int errorCode) {
        super(errorCode);
    }
    
    private int location;
}
