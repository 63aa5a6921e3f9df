/*
 * Builds the two danmu JSON requests, sending a danmu and reading the ticket count, and passes
 * each to ServiceProvider.sendJsonRequest with its method name and path. Both set bulletScreenId
 * to 1 and pass through the caller's batch flag and response handler.
 */
package com.meltavex.mobile.android.live.comment.Danmu;

import android.text.TextUtils;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对直播间弹幕的后台请求逻辑
 */
public class DanmuServiceProvider {

    /**
     * A JSONException is only printed, so the request still goes out with the fields added before
     * it. extra is added only when shareInfo is non-empty.
     */
    public static INetRequest sendDanmuRequest(long pushId, String roomId, String content, String shareInfo,
            INetResponse response, boolean isBatchRun) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bulletScreenId", 1);
            jsonObject.put("playerId", pushId);
            jsonObject.put("gid_str", roomId);
            jsonObject.put("content", content);
            if (!TextUtils.isEmpty(shareInfo)) {
                jsonObject.put("extra", shareInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceProvider.sendJsonRequest(jsonObject, isBatchRun, "barrage.addBulletScreen",
                "/barrage/addBulletScreen", response);

    }

    public static INetRequest getTicketCountRequest(INetResponse response, boolean isBatchRun) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bulletScreenId", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceProvider.sendJsonRequest(jsonObject, isBatchRun, "barrage.getBulletScreenTicketCount",
                "/barrage/getBulletScreenTicketCount", response);
    }

}
