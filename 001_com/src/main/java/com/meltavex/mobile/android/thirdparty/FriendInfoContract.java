package com.meltavex.mobile.android.thirdparty;

import android.net.Uri;

/**
 * Uris of RenrenProvider's friends_info table. A row is CONTENT_URI/&lt;row id&gt;; observers of the
 * whole table listen on URI.
 */
public final class FriendInfoContract {
	public static final Uri CONTENT_URI = Uri.parse("content://" + RenrenProviderConstants.AUTHORITY + "/friends_info");
	public static final Uri URI = CONTENT_URI;

	private FriendInfoContract() {
	}
}
