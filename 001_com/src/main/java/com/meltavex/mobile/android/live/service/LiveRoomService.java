/*
 * Static helpers that build a JSON body for the live-room, guessing-game, co-host line, gift,
 * comment and reward endpoints, then pass it to ServiceProvider.sendJsonRequest along with a
 * method name and a path. Each put sits inside a try block whose JSONException is only printed. If
 * a put failed, the keys after it would be skipped, but the request would still be sent. Some
 * helpers return the INetRequest; the void ones drop it. A few helpers hand the whole call to
 * ServiceProvider or RoomUserService instead of building a body. The class has no fields, so the
 * helpers share no state.
 */
package com.meltavex.mobile.android.live.service;

import android.os.Build;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomService {

    /**
     * 直播结束感谢列表中关闭某个用户
     *
     * @param roomId       直播间ID
     * @param thanksMsg    感谢词
     * @param userIdList   关闭的用户id列表
     */
    public static void sendLiveEndThanksCloseUsers(long roomId, String thanksMsg, int tid, String userIdList, boolean isBatchRun, INetResponse iNetResponse) {

        JSONObject param = new JSONObject();
        try {
            param.put("roomId", roomId);
            param.put("thanksMsg", thanksMsg);
            param.put("tid", tid);

            // userIdList goes out as one string value, not as a JSON array, so the caller decides
            // its format.
            param.put("userIdList", userIdList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ServiceProvider.sendJsonRequest(param, isBatchRun, "livevideo.liveEndThanksCloseUsers", "/livevideo/liveEndThanksCloseUsers", iNetResponse);
    }

    /**
     * 上传直播封面
     */
    public static INetRequest upLoadCoverImage4LiveRoom(byte[] imgData, int type, String info, INetResponse iNetResponse) {
        // Nothing is built here. The image bytes, type and info go unchanged to ServiceProvider,
        // and its request is returned.
        return ServiceProvider.upLoadCoverImage4LiveRoom(imgData, type, info, iNetResponse);
    }

    /**
     * 开播前可选的直播标签(分页)
     */
    public static INetRequest getTagList(int page, int pageSize, boolean isBatchRun, INetResponse iNetResponse) {
        // page and pageSize are sent as given. Unlike getGiftSendUidRank, this helper does not
        // turn them into an offset.
        JSONObject param = new JSONObject();
        try {
            param.put("page", page);
            param.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceProvider.sendJsonRequest(param, isBatchRun, "livevideo.getTagList", "/livevideo/getTagList", iNetResponse);
    }

    /**
     * 开始直播: 标题、封面、位置(微度)、网络类型、房间id和标签
     */
    public static INetRequest startLiveRoom(long playerId, String title, String coverImgUrl, int lat, int lon,
            String locationJson, int userId, String netType, long roomId, String tags, boolean isBatchRun,
            INetResponse iNetResponse) {
        // locationJson and tags are sent as plain strings, not as nested JSON, and lat and lon as
        // ints. The body has ten keys, one per argument except isBatchRun and the response.
        JSONObject param = new JSONObject();
        try {
            param.put("playerId", playerId);
            param.put("title", title);
            param.put("coverImgUrl", coverImgUrl);
            param.put("lat", lat);
            param.put("lon", lon);
            param.put("locationJson", locationJson);
            param.put("userId", userId);
            param.put("netType", netType);
            param.put("roomId", roomId);
            param.put("tags", tags);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceProvider.sendJsonRequest(param, isBatchRun, "livevideo.startLiveRoom", "/livevideo/startLiveRoom", iNetResponse);
    }

    /**
     * 上传水印图片
     */
    public static void uploadWatermarkImage(byte[] imgData, int type, String watermarkInfo, INetResponse iNetResponse) {
        ServiceProvider.uploadWatermarkImage(imgData, type, watermarkInfo, iNetResponse);
    }

    /**
     * 更新竞猜游戏状态
     */
    public static INetRequest updateGameState(boolean isBatchRun, INetResponse iNetResponse, long roomId, int state, long gameId) {
        // state is forwarded as a bare int. Its values are defined by the server, not by this
        // class.
        JSONObject param = new JSONObject();
        try {
            param.put("roomId", roomId);
            param.put("gameId", gameId);
            param.put("state", state);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the request so the caller can keep it. The void methods in this class drop the
        // value sendJsonRequest returns.
        return ServiceProvider.sendJsonRequest(param, isBatchRun, "guessgame.updateGameState", "/guessgame/updateGameState", iNetResponse);
    }

    /**
     * The user id is sent under the key guestId, the same key used by every linelive helper here.
     */
    public static void acceptLine(int roomId, int userId, INetResponse iNetResponse, boolean isBatchRun) {
        JSONObject param = new JSONObject();
        try {
            param.put("roomId", roomId);
            param.put("guestId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ServiceProvider.sendJsonRequest(param, isBatchRun, "linelive.clientAcceptLine",
                "/linelive/clientAcceptLine", iNetResponse);
    }

    /**
     * 请求连麦接口 /linelive/clientRequest
     */
    public static void requestLine(int ownerId, int roomId, int userId, boolean needLogo, int type, INetResponse iNetResponse, boolean isBatchRun) {
        // ownerId is sent as playerId. needLogo goes as a JSON boolean, whereas
        // getAnswersAndPlayers encodes its flags as 1 or 0.
        JSONObject param = new JSONObject();
        try {
            param.put("playerId", ownerId);
            param.put("roomId", roomId);
            param.put("guestId", userId);
            param.put("type", type);
            param.put("needLogo", needLogo);

            // Sends the device's Android API level.
            param.put("apiLevel", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(param, isBatchRun, "linelive.clientRequest", "/linelive/clientRequest", iNetResponse);
    }


    /**
     * 关闭连麦
     */
    public static void closeLine(int ownerId, int roomId, int userId, INetResponse iNetResponse, String source, boolean isBatchRun) {
        // Here the owner is sent as actorId, whereas requestLine and hasRightToLine send it as
        // playerId. Each key must match what its endpoint reads.
        JSONObject param = new JSONObject();
        try {
            param.put("actorId", ownerId);
            param.put("roomId", roomId);
            param.put("guestId", userId);
            // When source is null the key is left out entirely, so the server sees no source field
            // rather than a null value.
            if (null != source) {
                param.put("source", source);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(param, isBatchRun, "linelive.closeLine", "/linelive/closeLine", iNetResponse);
    }

    /**
     * 判断用户是否拥有连麦权?
     */
    public static void hasRightToLine(int ownerId, int roomId, int userId, INetResponse iNetResponse, boolean isBatchRun) {
        // The body matches requestLine without type and needLogo: owner, room, guest and the
        // device API level.
        JSONObject param = new JSONObject();
        try {
            param.put("playerId", ownerId);
            param.put("roomId", roomId);
            param.put("guestId", userId);
            param.put("apiLevel", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ServiceProvider.sendJsonRequest(param, isBatchRun, "linelive.clientHasRigthLine", "/linelive/clientHasRigthLine", iNetResponse);
    }

    /**
     * 退出连麦
     */
    public static void quitLine(int roomId, int userId, INetResponse iNetResponse, boolean isBatchRun) {
        // The body matches acceptLine's, roomId plus guestId; only the endpoint differs.
        JSONObject param = new JSONObject();
        try {
            param.put("roomId", roomId);
            param.put("guestId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ServiceProvider.sendJsonRequest(param, isBatchRun, "linelive.clientQuitLine", "/linelive/clientQuitLine", iNetResponse);
    }

    public static void queryLiveRoomForPlayer(long userId, long liveRoomId, INetResponse response, boolean isBatchRun) {
        // The whole call is delegated to ServiceProvider, which receives the same arguments in the
        // same order.
        ServiceProvider.queryLiveRoomForPlayer(userId, liveRoomId, response, isBatchRun);
    }

    /**
     * 获取答题秀直播间状态
     */
    public static void getAnswerShowRoomCondition(long roomId, boolean isBatchRun, INetResponse iNetResponse) {
        JSONObject param = new JSONObject();
        try {
            // This endpoint reads the room id under liveRoomId, not under roomId.
            param.put("liveRoomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(param, isBatchRun, "livetrivia.getAnwserShowRoomCondition", "/livetrivia/getAnwserShowRoomCondition", iNetResponse);
    }

    /**
     * 获得猜词游戏中的答案与参与者
     */
    public static void getAnswersAndPlayers(long gameId, long roomId, long playerWordId, boolean needWords, boolean needResult, INetResponse iNetResponse, boolean isBatchRun) {
        JSONObject param = new JSONObject();
        try {
            param.put("gameId", gameId);
            param.put("roomId", roomId);
            param.put("playerWordId", playerWordId);
            // Both booleans are sent as 1 or 0. For example, needWords true and needResult false
            // send needWords 1 and needResult 0.
            param.put("needWords", needWords ? 1 : 0);
            param.put("needResult", needResult ? 1 : 0);
            // needTotalMoney is always 1, so callers cannot turn it off.
            param.put("needTotalMoney", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(param, isBatchRun, "guessgame.getAnswersAndPlayers", "/guessgame/getAnswersAndPlayers", iNetResponse);
    }


    public static void getLiveRoomChannelStatus(long visitor_id,
                                                long owner_id,
                                                long live_room_id,
                                                boolean isBatchRun,
                                                INetResponse iNetResponse) {

        // This endpoint uses snake_case keys, unlike the camelCase keys of most helpers here. The
        // key names must be kept exactly as they are.
        JSONObject param = new JSONObject();
        try {
            param.put("owner_id", owner_id);
            param.put("visitor_id", visitor_id);
            param.put("live_room_id", live_room_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(param, isBatchRun, "livevideo.liveRoomGetChannelStatus",
                "/livevideo/liveRoomGetChannelStatus",
                iNetResponse);

    }

    /**
     * 拉取连麦信息
     */
    public static void getLineInfo(int roomId, int guestId, INetResponse iNetResponse, boolean isBatchRun) {
        JSONObject param = new JSONObject();
        try {
            param.put("roomId", roomId);
            param.put("guestId", guestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(param, isBatchRun, "linelive.getLineInfo", "/linelive/getLineInfo", iNetResponse);
    }

    /**
     * 获得游戏费用
     */
    public static INetRequest getGameCosts(boolean isBatchRun, INetResponse iNetResponse) {
        // The body is an empty JSON object: no parameters are sent.
        JSONObject param = new JSONObject();
        return ServiceProvider.sendJsonRequest(param, isBatchRun, "guessgame.getCosts", "/guessgame/getCosts", iNetResponse);
    }


    /**
     * 获得用户的免费宝箱机会
     */
    public static INetRequest getUserFreeChestChance(int userId, INetResponse iNetResponse, boolean isBatchRun) {
        JSONObject param = new JSONObject();
        try {
            // The user id is sent under user_id, as in saveUserSatisfyFreeChest.
            param.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceProvider.sendJsonRequest(param, isBatchRun, "reward.getUserFreeChestChance", "/reward/getUserFreeChestChance", iNetResponse);
    }

    public static INetRequest getGameState(boolean isBatchRun, INetResponse iNetResponse, long roomId, long gameId) {
        // Only roomId and gameId are sent. Unlike updateGameState, there is no state key.
        JSONObject param = new JSONObject();
        try {
            param.put("roomId", roomId);
            param.put("gameId", gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ServiceProvider.sendJsonRequest(param, isBatchRun, "guessgame.getGameState", "/guessgame/getGameState", iNetResponse);
    }

    /**
     * 观众获取当前游戏的状态
     */
    public static void getGameByViewer(long liveRoom, INetResponse iNetResponse, boolean isBatchRun) {
        JSONObject param = new JSONObject();

        try {
            // The liveRoom argument is sent under the key roomId.
            param.put("roomId", liveRoom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(param, isBatchRun, "guessgame.getGameByViewer", "/guessgame/getGameByViewer", iNetResponse);
    }


    /**
     * 主播的送礼总榜（rankType 1）
     */
    public static INetRequest getGiftRanking(int ownerId, int page, int page_size, INetResponse iNetResponse, boolean isBatchRun) {
        // This is getGiftSendUidRank with rankType fixed at 1. For example, page 2 with page_size
        // 20 requests offset 40 and limit 20.
        return getGiftSendUidRank(ownerId, page, page_size, 1, iNetResponse, isBatchRun);
    }

    /**
     * 进入直播间（主播恢复直播时重新进入）
     */
    public static INetRequest enterRoom(long liveRoomId, int userId, long gameId, int ownerId, boolean isBatchRun, INetResponse iNetResponse) {
        // This calls the addRoomUser endpoint. ownerId and gameId go with the user and room ids.
        JSONObject param = new JSONObject();
        try {
            param.put("userId", userId);
            param.put("liveRoomId", liveRoomId);
            param.put("gameId", gameId);
            param.put("ownerId", ownerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceProvider.sendJsonRequest(param, isBatchRun, "livevideo.addRoomUser", "/livevideo/addRoomUser", iNetResponse);
    }

    /**
     * 离开直播间，同 RoomUserService.deleteRoomUser
     */
    public static void leaveRoom(long liveRoomId, long userId, boolean isBatchRun, INetResponse iNetResponse) {
        // The arguments are reordered for deleteRoomUser: userId first, then liveRoomId, then a
        // fixed 0 as the third argument.
        RoomUserService.deleteRoomUser(userId, liveRoomId, 0, isBatchRun, iNetResponse);
    }

    /**
     * 观众送礼榜
     */
    public static INetRequest getGiftSendUidRank(int ownerId, int page, int page_size, int rankType, INetResponse iNetResponse, boolean isBatchRun) {
        JSONObject param = new JSONObject();
        try {
            // The ownerId argument is sent under the key user_id.
            param.put("user_id", ownerId);
            // Paging is zero-based and turned into an offset. Page 0 gives offset 0, and page 3
            // with page_size 20 gives offset 60.
            param.put("offset", page * page_size);
            param.put("limit", page_size);
            param.put("rankType", rankType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceProvider.sendJsonRequest(param, isBatchRun, "gift.getGiftSendUidRank", "/gift/getGiftSendUidRank", iNetResponse);
    }


    /**
     * 直播间获取分页评论
     *
     * @param owner_id     用户ID
     * @param liveRoomId   直播间ID
     * @param offset       起始评论ID
     */
    public static void getCommentList(long owner_id, long liveRoomId, long offset, INetResponse iNetResponse) {
        JSONObject param = new JSONObject();
        try {
            param.put("owner_id", owner_id);
            // The room id goes under entry_id and offset under comment_id. sort 0 and type 39 are
            // fixed by this helper.
            param.put("entry_id", liveRoomId);
            param.put("comment_id", offset);
            param.put("sort", 0);
            param.put("type", 39);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // isBatchRun is fixed at false here. Unlike the other helpers, this one takes no
        // isBatchRun argument.
        ServiceProvider.sendJsonRequest(param, false, "comment.getCommentList", "/comment/getCommentList", iNetResponse);
    }

    public static void getCommentsInTimeRange(long owner_id, long video_id, long start_time, long end_time, boolean isBatchRun, INetResponse iNetResponse) {
        // This uses the same livevideo.getComments endpoint as getCommentsAfter. The only
        // difference is the window: start_time and end_time here, comment_id there.
        JSONObject param = new JSONObject();
        try {
            param.put("owner_id", owner_id);
            param.put("entry_id", video_id);
            param.put("start_time", start_time);
            param.put("end_time", end_time);
            // need_star_level is sent as the number 1, while needMetadata is sent as a JSON
            // boolean.
            param.put("need_star_level", 1);
            param.put("needMetadata", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(param, isBatchRun, "livevideo.getComments", "/livevideo/getComments", iNetResponse);
    }

    public static void getCommentsAfter(long owner_id, long video_id, long comment_id, boolean isBatchRun, INetResponse iNetResponse) {
        // This fetches comments starting from comment_id on the same endpoint as
        // getCommentsInTimeRange, with the same two extra flags.
        JSONObject param = new JSONObject();
        try {
            param.put("owner_id", owner_id);
            param.put("entry_id", video_id);
            param.put("comment_id", comment_id);
            param.put("need_star_level", 1);
            param.put("needMetadata", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(param, isBatchRun, "livevideo.getComments", "/livevideo/getComments", iNetResponse);
    }

    /**
     * 获得直播结束之后感谢列表信息
     */
    public static void getLiveEndThanksInfo(long roomId, boolean isBatchRun, INetResponse iNetResponse) {
        JSONObject param = new JSONObject();
        try {
            // Only the room id is sent, under roomId.
            param.put("roomId", roomId);
        } catch (JSONException exp) {
            exp.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(param, isBatchRun, "livevideo.getLiveEndThanksInfo", "/livevideo/getLiveEndThanksInfo", iNetResponse);
    }

    /**
     * 上报主播结束直播
     */
    public static void reportLiveEnd(long playerId, long roomId, INetResponse iNetResponse, boolean isBatchRun) {
        JSONObject param = new JSONObject();
        try {
            // This endpoint takes snake_case keys, player_id and live_room_id.
            param.put("player_id", playerId);
            param.put("live_room_id", roomId);
        } catch (JSONException exp) {
            exp.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(param, isBatchRun, "livevideo.reportLiveEnd", "/livevideo/reportLiveEnd", iNetResponse);
    }

    public static void queryUserByFromType(long userId, int fromType, boolean isBatchRun, INetResponse iNetResponse) {
        JSONObject param = new JSONObject();
        try {
            param.put("userId", userId);
            param.put("fromType", fromType);
        } catch (JSONException exp) {
            exp.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(param, isBatchRun, "", "", iNetResponse);
    }


    /**
     * 普通猜词获取真实的词
     *
     * @param gameId       游戏ID
     * @param flowId       第几轮
     */
    public static void getRightWord(long gameId, int flowId, INetResponse iNetResponse, boolean isBatchRun) {
        JSONObject param = new JSONObject();
        try {
            param.put("gameId", gameId);
            // flowId is sent under the key round, the same key guessOneWord uses.
            param.put("round", flowId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ServiceProvider.sendJsonRequest(param, isBatchRun, "guessgame.getRightWord", "/guessgame/getRightWord", iNetResponse);

    }

    /**
     * 请求直播间条件
     *
     * @param visitor_id   观众的ID
     * @param live_room_id 直播间ID
     */
    public static void getRoomCondition(long live_room_id, long visitor_id, long game_id, int owner_id, int pushState, boolean isBatchRun, INetResponse iNetResponse) {
        JSONObject param = new JSONObject();
        try {
            param.put("live_room_id", live_room_id);
            param.put("visitor_id", visitor_id);
            param.put("game_id", game_id);
            param.put("owner_id", owner_id);
            // pushState is sent only when it is positive; the -1 test adds nothing beyond the > 0
            // test. For example, 0 or -1 leave the key out, and 2 sends pushState 2.
            if (pushState != -1 && pushState > 0) {
                param.put("pushState", pushState);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This log line is written on every call, before the request is sent.
        Log.i("getRoomCondition", "-----------------getRoomCondition-----------------");
        ServiceProvider.sendJsonRequest(param, isBatchRun, "livevideo.liveRoomGetRoomCondition", "/livevideo/liveRoomGetRoomCondition", iNetResponse);
    }

    // 开始猜词游戏
    public static INetRequest launchGame(boolean isBatchRun, INetResponse iNetResponse, long liveRoomId, int ticket) {
        JSONObject param = new JSONObject();
        try {
            // The room id goes under roomId. ticket is forwarded unchanged.
            param.put("roomId", liveRoomId);
            param.put("ticket", ticket);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceProvider.sendJsonRequest(param, isBatchRun, "guessgame.launchGame", "/guessgame/launchGame", iNetResponse);
    }

    public static INetRequest saveUserSatisfyFreeChest(int userId, INetResponse iNetResponse, boolean isBatchRun) {
        JSONObject param = new JSONObject();
        try {
            param.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint strings must match the server exactly as written.
        return ServiceProvider.sendJsonRequest(param, isBatchRun, "reward.saveUserSatisifyFreeChest", "/reward/saveUserSatisifyFreeChest", iNetResponse);
    }

    /**
     * 普通猜词中猜某一个词
     *
     * @param gameId       游戏ID
     * @param roomId       直播间id
     * @param flowId       第几轮
     * @param getText      猜的词
     */
    public static void guessOneWord(long gameId, long roomId, int flowId, String getText, INetResponse iNetResponse, boolean isBatchRun) {
        JSONObject param = new JSONObject();
        try {
            param.put("gameId", gameId);
            param.put("roomId", roomId);
            // flowId goes under round and getText under word, so a guess is tied to its game, room
            // and round.
            param.put("round", flowId);
            param.put("word", getText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ServiceProvider.sendJsonRequest(param, isBatchRun, "guessgame.guessOneWord", "/guessgame/guessOneWord", iNetResponse);
    }

    /**
     * 上报玩家的操作
     *
     * @param gameId       游戏ID
     * @param roomId       直播间id
     * @param actionType   操作类型
     */
    public static void playerAction(long gameId, long roomId, int actionType, INetResponse iNetResponse, boolean isBatchRun) {
        JSONObject param = new JSONObject();
        try {
            param.put("gameId", gameId);
            param.put("roomId", roomId);
            // actionType is forwarded as a bare int. Its meaning is set by the server.
            param.put("actionType", actionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(param, isBatchRun, "guessgame.playerAction", "/guessgame/playerAction", iNetResponse);
    }
}
