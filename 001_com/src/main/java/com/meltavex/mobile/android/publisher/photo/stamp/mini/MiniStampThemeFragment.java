/*
 * Loads the stamp list for this fragment through one getChartList request. The cache kept under
 * the theme key decides what happens to the response. readCachedStamps parses that cache and calls
 * loadStamps. When cached stamps exist, they are shown at once and the response only rewrites the
 * cache. When none exist, the response is parsed, shown and, if non-empty, cached. Display always
 * happens through runOnUiThread.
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
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class MiniStampThemeFragment extends MiniStampFragment {
	public static MiniStampThemeFragment newInstance(StampCategoryInfo cateInfo) {
		MiniStampThemeFragment fragment = new MiniStampThemeFragment();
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
		dataLoaded.set(true);
		// Only the callback depends on the cache state; the single request at the end of the
		// method is shared by both paths.
		INetResponse callback = null;
		boolean needCache = !Methods.isEmptyList(oldStamps);
		if (needCache) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showStamps(oldStamps);
				}
			});
			// the cached list is already shown, the response only refreshes the cache
			callback = new INetResponseWrapper() {
				@Override
				public void onSuccess(INetRequest request, JsonObject response) {
					StampUtils.saveCache("type_stamp_lib_theme", response.toJsonString());
				}
			};

		} else {
			callback = new INetResponse() {
				@Override
				public void response(INetRequest request, JsonValue response, Throwable arg2) {
					// A non-object response leaves this list empty, so the panel is cleared rather
					// than left unchanged.
					final List<Stamp> stamps = new ArrayList<Stamp>();
					if (response instanceof JsonObject) {
						JsonObject result = (JsonObject) response;
						List<Stamp> tmpStamps = stampParser.parseStamps(result);

						// An empty parse neither updates the cache nor replaces it, so the last
						// good list stays stored.
						if (!Methods.isEmptyList(tmpStamps)) {
							stamps.addAll(tmpStamps);
							StampUtils.saveCache("type_stamp_lib_theme", result.toJsonString());
						}
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showStamps(stamps);
						}
					});
				}
			};

		}
		ServiceProvider.getChartList(false, 1, Integer.MAX_VALUE, true, callback);

	}

	@Override
	protected final List<Stamp> readCachedStamps() {
		// A missing or unparsable cache yields null, which makes loadStamps fetch and show the
		// server list.
		String data = StampUtils.readCache("type_stamp_lib_theme");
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
