/*
 * Click handler for a whole page that logs an operation event and then opens the live video screen
 * for the page's live room, using the adapter's activity as context.
 */
package com.meltavex.mobile.android.live.trailer.adapter;

import android.view.View;

import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.statisticsLog.OpLog;

class TrailerTVPageAdapter$ViewHolder$3 implements View.OnClickListener {
    private  TrailerTVPageAdapter$ViewHolder holder;

    TrailerTVPageAdapter$ViewHolder$3(TrailerTVPageAdapter$ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        OpLog.create("Au").setLabel("Bb").submit();
        // holder.info is read at click time, so this follows whatever bindListeners last assigned.
        LiveVideoActivity.start(holder.adapter.mContext, holder.info.liveRoomId);
    }
}
