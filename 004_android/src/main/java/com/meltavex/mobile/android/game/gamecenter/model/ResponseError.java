/*
 * Network-failure callbacks, one for each kind of failure, bound by ListViewResponseImp.
 */
package com.meltavex.mobile.android.game.gamecenter.model;

public interface ResponseError {
	void onPageNetworkFail();

	void onRefreshNetworkFail();

	void onLoadMoreNetworkFail();
}
