package com.meltavex.mobile.android.thirdparty;

import android.net.Uri;

/**
 * Uris of RenrenProvider's news_feed table. A row is CONTENT_URI/&lt;row id&gt;; observers of the
 * whole table listen on URI.
 */
public final class NewsFeedContract {
	public static final Uri CONTENT_URI = Uri.parse("content://" + RenrenProviderConstants.AUTHORITY + "/news_feed");
	public static final Uri URI = CONTENT_URI;

	private NewsFeedContract() {
	}
}
