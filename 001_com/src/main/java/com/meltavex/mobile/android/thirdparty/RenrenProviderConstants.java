package com.meltavex.mobile.android.thirdparty;

import android.net.Uri;

/**
 * Content URIs of this app's own third-party provider (RenrenProvider).
 */
public class RenrenProviderConstants {

	public static final String AUTHORITY = "com.meltavex.mobile.android.thirdparty.provider";

	/** The news_feed table; news_feed/# is one row. */
	public static class NewsFeed {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/news_feed");
	}
}
