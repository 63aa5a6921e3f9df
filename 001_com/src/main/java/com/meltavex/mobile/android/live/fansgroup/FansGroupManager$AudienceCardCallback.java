package com.meltavex.mobile.android.live.fansgroup;

import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;

/**
 * Opens the audience card of a user tapped in the fans group panels.
 */
public interface FansGroupManager$AudienceCardCallback {
    void showAudienceCard(LiveRoomAudienceModel audienceModel);
}
