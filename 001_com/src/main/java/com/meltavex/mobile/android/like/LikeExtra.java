/*
 * Holds a source string, a user id and a password as private fields.
 */
package com.meltavex.mobile.android.like;

public class LikeExtra {
	private String source;
	
	private long userId;
	
	/**
	 * User Password
	 */
	private String password;
}
