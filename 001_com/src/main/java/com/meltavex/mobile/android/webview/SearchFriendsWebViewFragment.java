/*
 * Web view screen that opens the friend search page. createMode builds the header with type 1 and
 * a title taken from a string resource. buildUrl fills the inherited url field with the session
 * id, client info and app id as query parameters. The lifecycle overrides only delegate to the
 * base class.
 */
package com.meltavex.mobile.android.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.utils.Variables;

public class SearchFriendsWebViewFragment extends BaseWebViewFragment {
	@Override
	public final BaseFlipperHead$Mode createMode() {
		return new BaseFlipperHead$ModeBuilder()
				.setType(1)
				.setTitle(RenrenApplication.getContext().getString(2131099801)).build();
	}

	@Override
	protected final void buildUrl() {

		final String version = ServiceProvider.getClientInfo();

		url = "http://mt.sns.example/client/search?sid=" + Variables.sessionId
				+ "&client_info="
				+ version + "&appid=" + Variables.appId;
	}

	@Override
	public final void onPageCreate(final Bundle savedInstanceState) {
		super.onPageCreate(savedInstanceState);
	}

	@Override
	protected final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final void onPageDestroy() {
		super.onPageDestroy();
	}
}
