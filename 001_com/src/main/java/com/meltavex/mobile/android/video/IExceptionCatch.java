/*
 * Declares a single no-argument callback, catchException, for implementers.
 */
package com.meltavex.mobile.android.video;

public interface IExceptionCatch {
	public void catchException();
}
