/*
 * Callbacks a waiting caller receives once when a friend-list sync finishes.
 */
package com.meltavex.mobile.android.utils;

import android.os.Bundle;

public interface FriendIncSyncUtil$IFriendIncSyncLoader {
	public void onSyncSuccess(Bundle bundle);
	public void onSyncNoChange();
	public void onSyncFailed();
}
