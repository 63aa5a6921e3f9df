/*
 * Sends one request asking the server to shield a live room. It posts the actor id, the action and
 * the room ids to the shield-list path under the API base URL.
 */
package com.meltavex.mobile.android.live.recorder.facedetect;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.utils.ConstantUrls;
import com.meltavex.mobile.utils.json.JsonObject;

public class DetectService {


    private static String shieldListPath = "/livevideo/shieldLiveList";

    /*
     * The "action" sent is always 1; the action argument is not used.
     */
    public static void requestShieldList(int uid, int action, String roomIds, INetResponse iNetResponse) {
        JsonObject jsonObject = ServiceProvider.m_buildRequestBundle(false);
        jsonObject.put("actorId", uid);
        jsonObject.put("action", 1L);
        jsonObject.put("roomIds", roomIds);
        // The request is queued on the shared HTTP provider, and its outcome is delivered to
        // iNetResponse.
        INetRequest request = ServiceProvider.m_buildRequest(ConstantUrls.apiBaseUrl + shieldListPath, jsonObject, iNetResponse);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
}
