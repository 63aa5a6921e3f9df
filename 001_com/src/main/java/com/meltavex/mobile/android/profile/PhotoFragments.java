package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

/**
 * Opens a user's photo pages (ProfileNewAlbumPagerFragment) on one of its tabs.
 */
public class PhotoFragments {
	/** The photo tab (the user's uploaded photos). */
	public static final int MOBILE_UPLOADS_TYPE = 0;
	/** The album tab. */
	public static final int PHOTOALBUMS_TYPE = 1;

	public static void show(Context context, long uid, String name, int type) {
		Bundle bundle = new Bundle();
		bundle.putLong("user_id", uid);
		bundle.putString("user_name", name);
		bundle.putInt("current_index", type);
		TerminalIAcitvity.show(context, ProfileNewAlbumPagerFragment.class, bundle);
	}
}
