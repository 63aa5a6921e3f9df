/*
 * Click handler for a short-video cover in the aggregate grid. It holds the adapter and the model
 * it was created for. When the adapter's viewSource is 1 it logs an operation event, and it then
 * always opens the play screen with the model's liveRoomId and playerId.
 */
package com.meltavex.mobile.android.video;

import android.view.View;

import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.video.play.ShortVideoPlayTerminalFragment;

class ShortVideoAggregatePageAdapter$1
implements View.OnClickListener {
    private ShortVideoAggregatePageAdapter adapter;
    private ShortVideoAggregateModel model;

    ShortVideoAggregatePageAdapter$1(ShortVideoAggregatePageAdapter shortVideoAggregatePageAdapter, ShortVideoAggregateModel shortVideoAggregateModel) {
        this.adapter = shortVideoAggregatePageAdapter;
        this.model = shortVideoAggregateModel;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.viewSource == 1) {
            OpLog.forKey("Aw").withSubKey("Bb").submit();
        }
        ShortVideoPlayTerminalFragment.show(this.adapter.activity, this.model.liveRoomId, this.model.playerId, 1);
    }
}
