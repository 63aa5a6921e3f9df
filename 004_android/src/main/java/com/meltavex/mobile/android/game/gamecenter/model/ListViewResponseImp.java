/*
 * Response handler that forwards results to the hosting fragment. bindCallbacks stores the
 * fragment as the data callback, the error callback, or both, according to whether it implements
 * ResponseData or ResponseError. Success triggers onRefresh, parsed data goes to onResponse and
 * empty results go to onEmptyState; each is skipped when no data callback is bound.
 */
package com.meltavex.mobile.android.game.gamecenter.model;

import android.content.Context;
import android.view.ViewGroup;

import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;

public class ListViewResponseImp extends ListViewResponse {
	private ResponseData dataCallback;

	private ResponseError errorCallback;

	/**
	 * 根据ScrollOverListView辅助请求操作
	 *
	 */
	public ListViewResponseImp(Context context, ScrollOverListView listView,
							   BaseFragment fragment, ViewGroup container) {
		super(context, listView, fragment, container);
		// Binding happens after super returns, so onLoadStart in the base constructor runs before
		// any callback exists.
		bindCallbacks(fragment);
	}

	private ListViewResponseImp(Context context, ScrollOverListView listView,
								BaseFragment fragment, ViewGroup container,
								ResponseData mCallback) {
		super(context, listView, fragment, container);
		// bindCallbacks runs afterwards, so a fragment that implements ResponseData replaces
		// mCallback.
		setDataCallback(mCallback);
		bindCallbacks(fragment);
	}

	public ListViewResponseImp(BaseFragment fragment, ViewGroup container,
							   ViewGroup errorview) {
		super(fragment, container, errorview);
		bindCallbacks(fragment);
	}

	private void setDataCallback(ResponseData callback) {
		this.dataCallback = callback;
	}

	private void setErrorCallback(ResponseError callback) {
		this.errorCallback = callback;
	}

	private void bindCallbacks(BaseFragment fragment) {
		if (fragment instanceof ResponseData) {
			this.dataCallback = (ResponseData) fragment;
		}
		if (fragment instanceof ResponseError) {
			this.errorCallback = (ResponseError) fragment;
		}
	}

	@Override
	public final void onSuccess() {
		if (this.dataCallback != null) {
			this.dataCallback.onRefresh();
		}
	}

	@Override
	public final void onNetworkFail(NetWorkFail nworkFail) {
		// When an error callback is bound, the base error display is skipped. Otherwise the base
		// class shows it.
		if (this.errorCallback != null) {
			switch (nworkFail) {
				case PAGE_NOT_NETWORK:
					break;
				case REFRESH_NOT_NETWORK:
					break;
				case LOAD_MORE_NOT_NETWORK:
					break;
			}
		} else
			super.onNetworkFail(nworkFail);
	}

	@Override
	public final void onEmpty(ResponseEmptyType emptyType) {
		if (this.dataCallback != null) {
			this.dataCallback.onEmptyState(emptyType);
		}
	}

	@Override
	public final void onDataParsed(INetRequest request, JsonObject json,
								   Object paramsCallback) {
		if (dataCallback != null) {
			dataCallback.onResponse(request, json, paramsCallback);
		}
	}
}
