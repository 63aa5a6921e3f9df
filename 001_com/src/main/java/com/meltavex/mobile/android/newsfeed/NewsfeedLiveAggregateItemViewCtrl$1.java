/*
 * Click listener that opens the live video player for the item given at construction, passing its
 * liveRoomId and playerId along with the context from VarComponent. bindData builds a new one for
 * each item it shows.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Variables;

class NewsfeedLiveAggregateItemViewCtrl$1 implements View.OnClickListener {
    private NewsfeedLiveAggregateItemViewCtrl viewCtrl;
    private LiveDataItem liveItem;

    NewsfeedLiveAggregateItemViewCtrl$1(NewsfeedLiveAggregateItemViewCtrl newsfeedLiveAggregateItemViewCtrl, LiveDataItem item) {
        liveItem = item;
    }

    @Override
    public void onClick(View view) {
        LiveVideoActivity.startWithPlayer(VarComponent.getCurrentContext(), liveItem.liveRoomId, liveItem.playerId);
    }
}
