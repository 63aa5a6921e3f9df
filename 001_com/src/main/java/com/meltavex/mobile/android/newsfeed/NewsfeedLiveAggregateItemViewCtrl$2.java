/*
 * Click listener that opens the profile for the item's playerId, using the context from
 * VarComponent. The item is captured at construction, so each bindData call creates a fresh
 * listener.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.profile.ProfileFragment;
import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedLiveAggregateItemViewCtrl$2 implements View.OnClickListener {
    private NewsfeedLiveAggregateItemViewCtrl viewCtrl;
    private LiveDataItem liveItem;

    NewsfeedLiveAggregateItemViewCtrl$2(NewsfeedLiveAggregateItemViewCtrl newsfeedLiveAggregateItemViewCtrl, LiveDataItem item) {
        liveItem = item;
    }

    @Override
    public void onClick(View view) {
        ProfileFragment.startProfile(VarComponent.getCurrentContext(), liveItem.playerId);
    }
}
