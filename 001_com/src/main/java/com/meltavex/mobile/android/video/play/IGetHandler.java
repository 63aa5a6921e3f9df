/*
 * Supplies the Handler that PlayerErrorAndInfoController sends player messages to.
 */
package com.meltavex.mobile.android.video.play;

import android.os.Handler;

public interface IGetHandler {
	public Handler getHandler();
}
