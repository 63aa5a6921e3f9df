/*
 * Click handler shared by a preview cell's label, play icon and cover. A listener built for the
 * view-all tile logs one op event and opens the viewed-videos screen for the profile's uid. Any
 * other listener logs a different parameter and opens the player for the bound model's id and
 * owner id. The path is fixed when the listener is created.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.view.View;

import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.video.play.ShortVideoPlayTerminalFragment;

class ProfileShortVideoPreviewManager$ShortVideoPreviewAdapter$1 implements View.OnClickListener {
    private ProfileShortVideoPreviewManager$ShortVideoPreviewAdapter adapter;
    private boolean showViewAll;
    private ShortVideoModel model;

    ProfileShortVideoPreviewManager$ShortVideoPreviewAdapter$1(ProfileShortVideoPreviewManager$ShortVideoPreviewAdapter adapter, boolean showViewAll, ShortVideoModel model) {
        this.adapter = adapter;
        this.showViewAll = showViewAll;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (showViewAll) {
            OpLog.create("Dm").addParam("Bb").commit();
            ViewedShortVideoFragment.show(adapter.manager.mContext, adapter.manager.mModel.uid, 2);
        } else {
            OpLog.create("Dm").addParam("Ba").commit();
            ShortVideoPlayTerminalFragment.show(adapter.manager.mContext, model.id, model.userId, 0);
        }
    }
}
