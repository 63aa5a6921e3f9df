/*
 * Builds the JSON bodies for room moderation calls and sends each through
 * ServiceProvider.sendJsonRequest. The calls mute single users or a whole room, grant and revoke
 * helper rights, and query mute state. Every method is a stateless static call whose answer
 * arrives in the INetResponse callback, and several also return the INetRequest. messageReq is
 * passed through unchanged except in isGagedByOperator, which always sends false.
 */
package com.meltavex.mobile.android.live.service;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播和回播间中gag操作管理
 */
public class GagService {

    /**
     * 授权助力
     *
     * @param helperId   {helperId:10001}
     */
    public static INetRequest addHelperToPlayer(long helperId, long liveRoomId, boolean messageReq, INetResponse iNetResponse) {
        // Sends both room and helper ids, while deleteHelperToPlayer below sends only the helper
        // id.
        JSONObject objParam = new JSONObject();
        try {
            objParam.put("roomId", liveRoomId);
            objParam.put("helperId", helperId);
        } catch (JSONException e) {
            // A failed put is only logged, here and below, and the request still goes out with the
            // fields added so far.
            e.printStackTrace();
        }
        return ServiceProvider.sendJsonRequest(objParam, messageReq, "livevideo.addHelperToPlayer", "/livevideo/addHelperToPlayer", iNetResponse);
    }


    /**
     * 解除授权助力
     *
     * @param helperId     {helperId:10001}
     */
    public static INetRequest deleteHelperToPlayer(long helperId, boolean messageReq, INetResponse iNetResponse) {
        JSONObject objParam = new JSONObject();
        try {
            objParam.put("helperId", helperId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceProvider.sendJsonRequest(objParam, messageReq, "livevideo.deleteHelperToPlayer", "/livevideo/deleteHelperToPlayer", iNetResponse);
    }

    /**
     * 禁言操作
     *
     * @param operatorId   操作者id
     * @param userId       被禁言者id
     * @param liveRoomId   直播间id
     */
    public static void sendGagOperation(long operatorId, long userId, long liveRoomId, boolean messageReq, INetResponse iNetResponse) {
        JSONObject objParam = new JSONObject();
        try {
            objParam.put("gagOperator", operatorId);
            objParam.put("userId", userId);
            objParam.put("liveRoomId", liveRoomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(objParam, messageReq, "", "", iNetResponse);
    }

    /**
     * 对直播间禁言
     */
    public static void gagLiveRoom(long operatorId, long liveRoomId, int fromType, boolean messageReq, INetResponse iNetResponse) {
        // Uses camelCase keys, while gagUser and the isGaged queries use snake_case keys for the
        // same ids.
        JSONObject objParam = new JSONObject();
        try {
            objParam.put("gagOperator", operatorId);
            objParam.put("liveRoomId", liveRoomId);
            objParam.put("fromType", fromType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(objParam, messageReq, "livevideo.gagLiveRoom", "/livevideo/gagLiveRoom", iNetResponse);
    }


    /**
     * 对某一个人禁言
     *
     * @param operatorId   操作者id
     * @param gagUserId    被禁言者id
     * @param liveRoomId   直播间id
     */
    public static void gagUser(long operatorId, long gagUserId, long liveRoomId, int type, boolean messageReq, INetResponse iNetResponse) {
        JSONObject objParam = new JSONObject();
        try {
            objParam.put("gag_operator", operatorId);
            objParam.put("gag_userId", gagUserId);
            objParam.put("live_room_id", liveRoomId);
            // type is sent only when it is 1; any other value leaves the key out.
            if (type == 1){
                objParam.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(objParam, messageReq, "livevideo.gagUser", "/livevideo/gagUser", iNetResponse);
    }


    /**
     * 查询用户被 operatorId 屏蔽/禁言的状态；isManager 为真时按管理员身份查询
     */
    public static INetRequest isGagedByOperator(long gagUserId, long operatorId, boolean isManager, INetResponse iNetResponse) {
        JSONObject objParam = new JSONObject();
        try {
            objParam.put("gag_userId", gagUserId);
            objParam.put("gag_operator", operatorId);
            // A manager query adds type 1 and otherwise hits the same endpoint as isGaged, keyed
            // by operator instead of room.
            if (isManager) {
                objParam.put("type", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceProvider.sendJsonRequest(objParam, false, "livevideo.isGaged", "/livevideo/isGaged", iNetResponse);
    }

    /**
     * 获取主播助力列表
     */
    public static INetRequest getHelperListByPlayer(boolean messageReq, INetResponse iNetResponse) {
        // Takes no ids: the body is an empty JSON object.
        JSONObject objParam = new JSONObject();
        return ServiceProvider.sendJsonRequest(objParam, messageReq, "livevideo.getHelperListByPlayer", "/livevideo/getHelperListByPlayer", iNetResponse);
    }


    /**
     * 查询用户是否被禁言
     */
    public static INetRequest isGaged(long gagUserId, long liveRoomId, boolean messageReq, INetResponse iNetResponse) {
        JSONObject objParam = new JSONObject();
        try {
            objParam.put("gag_userId", gagUserId);
            objParam.put("live_room_id", liveRoomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceProvider.sendJsonRequest(objParam, messageReq, "livevideo.isGaged", "/livevideo/isGaged", iNetResponse);
    }

    /**
     * 查询用户在直播间的禁言状态，同 isGaged
     */
    public static INetRequest getGagState(long gagUserId, long liveRoomId, boolean messageReq, INetResponse iNetResponse) {
        // Delegates unchanged to isGaged.
        return isGaged(gagUserId, liveRoomId, messageReq, iNetResponse);
    }
}
