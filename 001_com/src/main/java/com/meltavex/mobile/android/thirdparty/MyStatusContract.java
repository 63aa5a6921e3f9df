package com.meltavex.mobile.android.thirdparty;

import android.net.Uri;

/**
 * Uris of RenrenProvider's my_status table. A row is CONTENT_URI/&lt;row id&gt;; observers of the
 * whole table listen on URI.
 */
public final class MyStatusContract {
	public static final Uri CONTENT_URI = Uri.parse("content://" + RenrenProviderConstants.AUTHORITY + "/my_status");
	public static final Uri URI = CONTENT_URI;

	private MyStatusContract() {
	}
}
