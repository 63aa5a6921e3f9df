package com.meltavex.mobile.android.sonyericsson;

import android.net.Uri;

/**
 * The tables of the phone's event stream (Timescape) provider that this app's plugin writes:
 * its plugin row, its source (status) row, its friends and its events.
 */
public class EventStreamConstants {

	/** Authority of the event stream provider. */
	public static final String AUTHORITY = "com.sonyericsson.eventstream";

	public static class ProviderUris {
		public static final Uri PLUGIN = Uri.parse("content://" + AUTHORITY + "/plugins");
		public static final Uri SOURCE = Uri.parse("content://" + AUTHORITY + "/sources");
		public static final Uri FRIEND = Uri.parse("content://" + AUTHORITY + "/friends");
		public static final Uri EVENT = Uri.parse("content://" + AUTHORITY + "/events");
	}
}
