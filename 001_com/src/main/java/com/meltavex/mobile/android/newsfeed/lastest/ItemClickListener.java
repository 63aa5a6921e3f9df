/*
 * Handles taps on a live item slot by logging an operation event and opening the live video screen
 * for the user id stored in the tapped view's tag.
 */
package com.meltavex.mobile.android.newsfeed.lastest;

import android.view.View;

import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.statisticsLog.OpLog;

class ItemClickListener implements View.OnClickListener{

    private NewsfeedLastestXinjinView host;
    ItemClickListener(NewsfeedLastestXinjinView host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        OpLog.forOperation("Aq").appendParam("Aa").submit();
        long uid = (Long)v.getTag();
        LiveVideoActivity.start(host.mContext,uid);
    }
}
