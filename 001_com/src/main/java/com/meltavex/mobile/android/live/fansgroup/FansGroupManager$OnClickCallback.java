package com.meltavex.mobile.android.live.fansgroup;

import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;

/**
 * Callbacks for an audience click and for opening or closing the fans group.
 */
public interface FansGroupManager$OnClickCallback {
    void onAudienceClick(LiveRoomAudienceModel liveRoomAudienceModel);

    void onFansGroupToggle(boolean opened);
}
