/*
 * Builds JSON parameter objects for the wish-list and wish-handling endpoints. Each one goes to
 * ServiceProvider.sendRequest with its method name and path, and the caller's INetResponse
 * receives the reply.
 */
package com.meltavex.mobile.android.live.operateActivity.christmas.ServiceProvider;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DiyDataProvider {

    /**
     * Fetches one page of wishes for the room. fromId is sent as "id", the cursor that
     * DiyWishDataGet sets to the id of the last wish it queued. The page size is fixed at 10.
     */
    public static void getWishListByRoom(long playerId, long roomId, int fromId, INetResponse callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("playerId", playerId);
            param.put("roomId", roomId);
            param.put("id", fromId);
            param.put("limit", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendRequest(param, false, "livevideo.getWishListByRoom", "/livevideo/getWishListByRoom", callback);
    }

    public static void getWishListByPlayer(long playerId, long roomId, long fromId, int offset, int limit, INetResponse callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("playerId", playerId);
            param.put("roomId", roomId);
            param.put("actorId", fromId);
            param.put("offset", offset);
            param.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendRequest(param, false, "livevideo.getWishListByPlayer", "/livevideo/getWishListByPlayer", callback);
    }

    /**
     * The status is sent as "type". DiyWishDataGet passes 2 to accept and 1 to reject, matching
     * the values of DiyWish.status.
     */
    public static void handleWish(int id, long playerId, long roomId, int status, INetResponse callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("id", id);
            param.put("playerId", playerId);
            param.put("roomId", roomId);
            param.put("type", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendRequest(param, false, "livevideo.handleWish", "/livevideo/handleWish", callback);
    }
}
