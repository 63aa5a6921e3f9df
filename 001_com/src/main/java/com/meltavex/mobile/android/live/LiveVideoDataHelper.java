/*
 * Declares fields for a live room's LiveRoomInfo, its LiveRoomAudienceModel and a TAG string, with
 * a public no-argument constructor plus a private constructor and update methods that take those
 * types.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;

public class LiveVideoDataHelper {

    private LiveRoomInfo roomInfo;
    private LiveRoomAudienceModel audienceModel;
    private String TAG;

    public LiveVideoDataHelper()
    {
        LiveVideoDataHelper.class.getSimpleName();
    }

    private LiveVideoDataHelper(LiveRoomInfo roomInfo_, LiveRoomAudienceModel audienceModel_)
    {
        LiveVideoDataHelper.class.getSimpleName();
    }

    private void updateRoomInfo(LiveRoomInfo roomInfo)
    {
    }

    private void updateAudienceModel(LiveRoomAudienceModel audienceModel)
    {

    }
}
