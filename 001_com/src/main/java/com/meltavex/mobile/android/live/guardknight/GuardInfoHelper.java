/*
 * Asks the server for guard info about the current user in a live room and parses the reply into
 * the given audience model. The request goes out only when SettingManager reports guard info
 * enabled; the room's pushId serves as the ward id and the model's userId as the guard id. A null
 * JSON reply is ignored; otherwise the reply is logged and parsed into that same model.
 */
package com.meltavex.mobile.android.live.guardknight;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.util.INetResponseWrapperForLive;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;

public class GuardInfoHelper {

    private static final String LOG_TAG = GuardInfoHelper.class.getSimpleName();

    public static void requestGuardInfo(final LiveRoomAudienceModel audienceModel, LiveRoomInfo mLiveRoomInfo) {
        INetResponseWrapperForLive response = new INetResponseWrapperForLive() {
            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                Log.d(LOG_TAG, jsonObject.toJsonString());
                audienceModel.parseGuardKnightInfo(jsonObject);
            }
        };
        if (SettingManager.getInstance().isGuardInfoEnabled()) {
            // The model is always queried as the logged-in user, so a different userId is
            // overwritten with Variables.user_id before the request.
            if (audienceModel.userId != Variables.user_id) {
                audienceModel.userId = Variables.user_id;
            }
            GuardKnightRequestService.requestGuardInfo(mLiveRoomInfo.pushId, audienceModel.userId, false, response);
        }
    }
}
