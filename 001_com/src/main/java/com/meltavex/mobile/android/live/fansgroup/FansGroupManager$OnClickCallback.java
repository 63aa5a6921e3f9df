package com.meltavex.mobile.android.live.fansgroup;

import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;

/**
 * Callbacks for an audience click and for opening or closing the fans group.
 */
public interface FansGroupManager$OnClickCallback {
    default void onAudienceClick(LiveRoomAudienceModel liveRoomAudienceModel) {
        onUserClick(liveRoomAudienceModel);
    }

    default void onFansGroupToggle(boolean opened) {
    }

    /** An audience member in the fans group was tapped. */
    default void onUserClick(LiveRoomAudienceModel liveRoomAudienceModel) {
    }

    /** Whether the group has a new task waiting changed. */
    default void onNewTaskChanged(boolean hasNewTask) {
    }
}
