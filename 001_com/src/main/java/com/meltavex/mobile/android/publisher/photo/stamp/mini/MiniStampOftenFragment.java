package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import android.os.Bundle;

import com.meltavex.mobile.android.publisher.photo.StampCategoryInfo;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The "often used" page of the mini stamp panel: the stamps saved on this device, most recently
 * used first. They come from the stamp database, so nothing is requested from the server.
 */
public class MiniStampOftenFragment extends MiniStampFragment {
	private volatile boolean cancelled;

	public static MiniStampOftenFragment newInstance(StampCategoryInfo cateInfo) {
		MiniStampOftenFragment fragment = new MiniStampOftenFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("key_stamp_category_info", cateInfo);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Reads the saved stamps off the main thread and shows them; the cached list is shown first if
	 * there is one.
	 */
	@Override
	protected final void loadStamps(final List<Stamp> cachedStamps) {
		dataLoaded.set(true);
		cancelled = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Stamp> saved = StampUtils.getStamps();
				final List<Stamp> stamps = saved != null ? saved : new ArrayList<Stamp>();
				if (cancelled || activity == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!cancelled) {
							showStamps(stamps);
						}
					}
				});
			}
		}).start();
	}

	@Override
	protected final List<Stamp> readCachedStamps() {
		loadStamps(null);
		return null;
	}

	@Override
	protected final int getContainerId() {
		return this.hashCode();
	}

	@Override
	protected final void onCancelled() {
		cancelled = true;
	}
}
