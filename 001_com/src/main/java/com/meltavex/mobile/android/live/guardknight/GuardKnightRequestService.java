/*
 * Builds a small JSON body for each of three guard queries and sends it through
 * ServiceProvider.sendJsonRequest with that query's method name and path. Guard info takes both a
 * ward id and a guard id, the guard list only a ward id, the ward list only a guard id. batchRun
 * and the response callback pass straight through unchanged.
 */
package com.meltavex.mobile.android.live.guardknight;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GuardKnightRequestService {

    /**
     * 请求用户信息
     *
     * @param wardId 被守护的人
     * @param guardId 守护的人 , 如果拉用户次居信息是自己的id
     */
    public static void requestGuardInfo(long wardId, long guardId, boolean batchRun, INetResponse response) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wardId", wardId);
            jsonObject.put("guardId", guardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(jsonObject, batchRun, "guard.getGuardInfo", "/guard/getGuardInfo", response);
    }

    /**
     * Lists the guards of one ward: wardId 42 sends {"wardId":42} under guard.getGuardList to
     * /guard/getGuardList.
     */
    public static void requestGuardList(long wardId, boolean batchRun, INetResponse response) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wardId", wardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(jsonObject, batchRun, "guard.getGuardList", "/guard/getGuardList", response);
    }

    /**
     * The reverse query, listing the wards linked to one guard id, e.g. {"guardId":7} to
     * /guard/getWardList.
     */
    public static void requestWardList(long guardId, boolean batchRun, INetResponse response) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("guardId", guardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(jsonObject, batchRun, "guard.getWardList", "/guard/getWardList", response);
    }

}
