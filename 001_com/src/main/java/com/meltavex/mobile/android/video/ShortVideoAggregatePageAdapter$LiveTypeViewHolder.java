/*
 * View holder for live rows (view type 1). It caches the controller that getView attaches to the
 * row's live container.
 */
package com.meltavex.mobile.android.video;

import com.meltavex.mobile.android.live.LiveAggregateHotViewCtrl;

public class ShortVideoAggregatePageAdapter$LiveTypeViewHolder {
    private ShortVideoAggregatePageAdapter adapter;
    public LiveAggregateHotViewCtrl liveCtrl;

    public ShortVideoAggregatePageAdapter$LiveTypeViewHolder(ShortVideoAggregatePageAdapter shortVideoAggregatePageAdapter) {
    }
}
