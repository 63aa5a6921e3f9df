/*
 * Loads the stamp list for this fragment from a server chart list and keeps a local copy of the
 * response in the StampUtils cache. readCachedStamps parses that cache and hands the result to
 * loadStamps, which then picks a path. With a non-empty cached list, it shows those stamps at once
 * and only refreshes the cache from the network. Otherwise it fetches, parses and shows the server
 * list. A logged-out user skips the cache and uses the no-login request. Network callbacks parse
 * the result where they run, then post showStamps to the UI thread.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.publisher.photo.StampCategoryInfo;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class MiniStampHotFragment extends MiniStampFragment {

	/**
	 * The category info travels in the fragment's argument bundle, so Android restores it when it
	 * recreates the fragment.
	 */
	public static MiniStampHotFragment newInstance(StampCategoryInfo cateInfo) {
		MiniStampHotFragment fragment = new MiniStampHotFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("key_stamp_category_info", cateInfo);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Shows the cached stamps at once (if any) and requests the current list from the server.
	 */
	@Override
	protected final void loadStamps(final List<Stamp> oldStamps) {
		// The flag is set as soon as a load starts, before any response has arrived.
		dataLoaded.set(true);
		// A user id of 0 takes the logged-out path, where oldStamps is ignored and the cache is
		// neither shown nor written.
		if (Variables.user_id == 0) {
			ServiceProvider.getChartListWithoutLogin(false, 1, Integer.MAX_VALUE, new INetResponse() {
				@Override
				public void response(INetRequest request, JsonValue response, Throwable throwable) {
					if (response instanceof JsonObject) {
						JsonObject result = (JsonObject) response;
						// On an error response stamps stays null and nothing is shown, so whatever
						// the panel showed before remains.
						final List<Stamp> stamps = Methods.noError(request, result) ? stampParser.parseStamps(result) : null;
						// showStamps touches views, so it is posted to the UI thread rather than
						// run inside the network callback.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (stamps != null) {
									showStamps(stamps);
								}
							}
						});
					}
				}
			});

		} else {
			// A null or empty cached list counts as no cache and falls through to the
			// fetch-and-show request.
			boolean needCache = !Methods.isEmptyList(oldStamps);
			if (needCache) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showStamps(oldStamps);
					}
				});

				// the cached list is already shown, the response only refreshes the cache
				ServiceProvider.getChartListNew(false, 1, Integer.MAX_VALUE, 0, new INetResponseWrapper() {
					@Override
					public void onSuccess(INetRequest request, JsonObject response) {

						StampUtils.saveCache("type_photo_edit_stamp_list", response.toJsonString());
					}
				});
				// Returning here keeps the second request below from running, so each call issues
				// exactly one request.
				return;
			}
			// With no cache, the result is shown even when empty, which clears the list on error.
			// The cache is written only for a non-empty parse, so a failed or empty response never
			// overwrites an older cache.
			ServiceProvider.getChartListNew(false, 1, Integer.MAX_VALUE, 0, new INetResponse() {
				@Override
				public void response(INetRequest request, final JsonValue response, Throwable throwable) {
					if (response instanceof JsonObject) {
						JsonObject result = (JsonObject) response;
						final List<Stamp> stamps = new ArrayList<Stamp>();
						if (Methods.noError(request, result)) {
							List<Stamp> tmpStamps = stampParser.parseStamps(result);
							if (!Methods.isEmptyList(tmpStamps)) {
								stamps.addAll(tmpStamps);
								StampUtils.saveCache("type_photo_edit_stamp_list", result.toJsonString());
							}
						}
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showStamps(stamps);
							}
						});
					}
				}
			});
		}
	}

	@Override
	protected final List<Stamp> readCachedStamps() {
		// If the cache is missing or not a JSON object, stamps stays null, and loadStamps(null)
		// takes the network path. Calling this method therefore both returns the cached list and
		// starts a load.
		String data = StampUtils.readCache("type_photo_edit_stamp_list");
		List<Stamp> stamps = null;
		JsonValue jsonValue = JsonParser.parse(data);
		if (jsonValue instanceof JsonObject) {
			stamps = stampParser.parseStamps((JsonObject) jsonValue);
		}
		loadStamps(stamps);
		return stamps;
	}

	@Override
	protected final int getContainerId() {
		// The instance hash code serves as the container id, giving each fragment instance its own
		// value.
		return this.hashCode();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected final void onCancelled() {
	}

}
