/*
 * Declares one method for syncing a friend list, taking a Handler and sync ids.
 */
package com.meltavex.xma.incsync;

import android.os.Handler;

public interface ISyncDefine
{
	void syncFriendList(String network, long hostId, String method, Handler handler, int syncId, long lastSyncId, boolean fullDownload);

}
