/*
 * Contract for a star ranking view that exposes its inner ListView, its refresh request and a hook
 * to report when a request completes.
 */
package com.meltavex.mobile.android.live.view;

import android.widget.ListView;

import com.meltavex.mobile.net.INetRequest;

public interface IDiscoverOnlineStarRankView {

	public abstract ListView getInnerScroolView();

	public abstract INetRequest getRefreshRequest();

	public abstract void setINotifyRequestComplete(INotifyRequestComplete iNotifyRequestComplete);

}
