/*
 * Wraps the live-video room endpoints: joining a live or replay room, leaving a room, listing
 * viewers, fetching followed and hot users, posting alert stats, and deciding how to enter a room.
 * The join and enter calls go through LiveNetUtils with typed beans and turn each outcome into a
 * method on a caller-supplied interface. The other calls build a JSON body and hand it to
 * ServiceProvider.sendJsonRequest with a method name and path, passing the caller's INetResponse
 * along. Before it chooses a route, enterRoom fills LiveInfoHelper's cache and wrapper, and it may
 * post a notification when DataService.isLikeSyncing is set.
 */
package com.meltavex.mobile.android.live.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obvadex.net.listeners.CommonResponseListener;
import com.obvadex.renren.android.lib.net.utils.ResponseUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.bean.LiveAddRoomUserBean;
import com.meltavex.mobile.android.live.bean.LiveRoomInfoBean;
import com.meltavex.mobile.android.live.bean.LiveRoomInfoDataBean;
import com.meltavex.mobile.android.live.recorder.LiveRecorderActivity;
import com.meltavex.mobile.android.live.util.LiveNetUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomUserService {

    /**
     * Outcome mapping: a clean response with a true result and live_state 0 gives onEnterSuccess
     * with the raw response text reparsed as a JsonObject. A true result with any other state
     * gives onLiveStateInvalid carrying that state. A false result gives onEnterRefused. A
     * response flagged as an error, or a transport failure, gives onNetworkError.
     */
    public static void addRoomUser(final long liveRoomId, final AddRoomUserResponse addRoomUserResponse) {
        LiveNetUtils.INSTANCE.addRoomUser(liveRoomId, new CommonResponseListener<LiveAddRoomUserBean>() {
            @Override
            public void onSuccess(LiveAddRoomUserBean liveAddRoomUserBean, String result) {
                if (ResponseUtils.getInstance().isNoError(liveAddRoomUserBean)) {
                    if (liveAddRoomUserBean.getData().getResult()) {
                        int live_state = liveAddRoomUserBean.getData().getLiveRoom().getLive_state();
                        if (live_state == 0) {
                            // If parsing the raw text or onEnterSuccess itself throws, the trace
                            // is printed and the method returns without calling any other
                            // callback, so the caller hears nothing for this request.
                            try {
                                addRoomUserResponse.onEnterSuccess("添加用户成功", JsonObject.parseObject(result));
                                return;
                            } catch (Exception e) {
                            	e.printStackTrace();
                                return;
                            }
                        }
                        addRoomUserResponse.onLiveStateInvalid(live_state);
                        return;
                    }
                    addRoomUserResponse.onEnterRefused("进入直播间失败");
                    return;
                }
                addRoomUserResponse.onNetworkError();
            }

            @Override
            public void onFailure(Object failureObj) {
                addRoomUserResponse.onNetworkError();
            }
        });
    }

    /**
     * Same shape as addRoomUser but without the live_state check. A true result gives
     * onReplaySuccess with the reparsed response, a false result gives onReplayFailed, and an
     * error response or transport failure gives onNetworkError. A throw while parsing or inside
     * onReplaySuccess is only printed.
     */
    public static void addReplayRoomUser(long liveRoomId, final AddReplayRoomUserResponse addReplayRoomUserResponse) {
        LiveNetUtils.INSTANCE.addReplayRoomUser(liveRoomId, new CommonResponseListener<LiveAddRoomUserBean>() {
            @Override
            public void onSuccess(LiveAddRoomUserBean liveAddRoomUserBean, String result) {
                if (ResponseUtils.getInstance().isNoError(liveAddRoomUserBean)) {
                    if (liveAddRoomUserBean.getData().getResult()) {
                        try {
                            addReplayRoomUserResponse.onReplaySuccess("进入录播间成功", JsonObject.parseObject(result));
                            return;
                        } catch (Exception e) {
                        	e.printStackTrace();
                            return;
                        }
                    }
                    addReplayRoomUserResponse.onReplayFailed("进入录播间失败");
                    return;
                }
                addReplayRoomUserResponse.onNetworkError();
            }

            @Override
            public void onFailure(Object failureObj) {
                addReplayRoomUserResponse.onNetworkError();
            }
        });
    }

    /**
     * Sends dataInfo under the data_info key and also writes it to the local log under the
     * live_alert tag. A JSONException only prints its trace, and the request still goes out with
     * whatever body was built. The request handle is not returned.
     */
    public static void sendAlertAndStat(String dataInfo, boolean batchRun, INetResponse response) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("data_info", dataInfo);
            Log.print("live_alert", dataInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(jsonObject, batchRun, "livevideo.alertAndStat", "/livevideo/alertAndStat", response);
    }

    /**
     * The body carries userId, liveRoomId and fromType as numbers. batchRun and response go
     * straight to ServiceProvider, and the request handle is dropped, unlike the getter methods
     * below, which return it.
     */
    public static void deleteRoomUser(long userId, long liveRoomId, int fromType, boolean batchRun, INetResponse response) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("liveRoomId", liveRoomId);
            jsonObject.put("fromType", fromType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonRequest(jsonObject, batchRun, "livevideo.deleteRoomUser", "/livevideo/deleteRoomUser", response);
    }

    /**
     * Pages viewers after lastId. Unlike the other bodies, liveRoomId is sent as a string here,
     * and need_star_level is fixed at 1. Returns the handle from sendJsonRequest.
     */
    public static INetRequest getLatestRoomUser(long lastId, long liveRoomId, long playerId, boolean batchRun, INetResponse response) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lastId", lastId);
            jsonObject.put("liveRoomId", String.valueOf(liveRoomId));
            jsonObject.put("playerId", playerId);
            jsonObject.put("need_star_level", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceProvider.sendJsonRequest(jsonObject, batchRun, "livevideo.GetLatestRoomUser", "/livevideo/GetLatestRoomUser", response);
    }

    /**
     * Implementers must supply the six abstract methods. enterRoom reports through onEnterLive,
     * onEnterReplay, onEnterRefused, onRoomEnded, onEnterError and onRoomNotReady. The stage hooks
     * with default bodies are not called by enterRoom.
     */
    public interface EnterRoomResponse {
        void onEnterError(String message);
        void onEnterLive(Bundle bundle);
        void onEnterRefused(String str);
        void onEnterReplay(Bundle bundle);
        void onRoomEnded();
        void onRoomNotReady();

        /** 进房流程的阶段回调，按需覆盖 */
        default void onEnterRoomStart() {
        }

        default void onEnterRoomSuccess(Bundle bundle) {
        }

        default void onEnterRoomFailed(String data) {
        }

        default void onEnterRoomError(String data) {
        }

        default void onEnterRoomEnd() {
        }
    }

    /**
     * Fetches room info, then routes to live playback, replay, a refusal message or an ended live;
     * no answer at all is reported as onRoomNotReady.
     */
    public static void enterRoom(final Activity activity, int channelType, final long liveRoomId, final long requestedPlayerId, final long currentUserId, int needViewerCount, int needLikeCount, boolean async, final EnterRoomResponse enterCallback) {
        JSONObject jsonBody = new JSONObject();
        try {
        	jsonBody.put("live_room_id", liveRoomId);
        	jsonBody.put("with_viewer_total_count", needViewerCount);
        	jsonBody.put("with_like_total_count", needLikeCount);
        	jsonBody.put("channel_type", 1);
        } catch (JSONException ex) {
        	ex.printStackTrace();
        }
        
        // A clean response whose data is null returns without calling any callback. An error
        // response reaches onEnterError only when the bean itself is non-null, so a null bean also
        // produces no callback.
        LiveNetUtils.INSTANCE.getLiveRoomInfo(liveRoomId, true, true, new CommonResponseListener<LiveRoomInfoBean>() {
            @Override
            public void onSuccess(LiveRoomInfoBean liveRoomInfoBean, String result) {
                if (ResponseUtils.getInstance().isNoError(liveRoomInfoBean)) {
                    String playUrl;
                    LiveRoomInfoDataBean data = liveRoomInfoBean.getData();
                    if (data == null) {
                        return;
                    }
                    int live_state = data.getLive_state();
                    String activity_id = data.getActivity_id();
                    String head_url = data.getHead_url();
                    // This channelType is the room's value from the response and shadows the
                    // parameter of the same name; only this value decides the replay branch below.
                    int channelType = data.getChannelType();
                    int clientType = data.getClientType();
                    int sourceState = data.getSourceState();
                    // Fall back to the room's own player when no player id was given
                    long playerId = requestedPlayerId;
                    // Example: requestedPlayerId 0 with the room's player_id 42 means 42 is
                    // cached, put in the bundle, and compared to currentUserId below.
                    if (playerId <= 0) {
                        playerId = data.getPlayer_id();
                    }
                    // The cache and the wrapper are updated before any routing, so they hold the
                    // room's info even when entry is refused. An exception from the wrapper is
                    // printed and does not stop entry.
                    LiveInfoHelper.Instance.addIntoCacheForNoCache(liveRoomId, playerId, clientType, sourceState);
                    try {
                        LiveInfoHelper.Instance.responseWrapper.onSuccess(liveRoomInfoBean, result);
                    } catch (Exception e) {
                    	e.printStackTrace();
                    }
                    // The bundle is shared by the live and replay routes. VODuu and VODvu are
                    // always empty strings here, and url is added only on those two routes.
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activity_id);
                    bundle.putString("VODuu", "");
                    bundle.putInt("sourceState", sourceState);
                    bundle.putString("VODvu", "");
                    bundle.putString("headUrl", head_url);
                    bundle.putLong("playerId", playerId);
                    bundle.putInt("clientType", clientType);
                    // When the like-sync flag is on, a notification carrying the activity id is
                    // posted before routing; the other two arguments are empty strings.
                    if (DataService.isLikeSyncing) {
                        RoomUserService.showLiveNotification(activity, activity_id,  "" + "" , "" + "");
                    }
                    // Routing by live_state: 0 is live, 1 and 3 are ended states that may have a
                    // replay, and any other value takes the banned refusal. Example: state 3 with
                    // channelType 2 and a non-empty play_url goes to onEnterReplay. State 3 with
                    // channelType 1 goes to onRoomEnded. State 5 goes to onEnterRefused.
                    if (live_state == 0) {
                        // Owners cannot watch their own live room. Because playerId was resolved
                        // above, a caller that passes 0 is still refused when the room's player is
                        // the current user. An empty play_url is stored in the bundle as null.
                        if (playerId != currentUserId) {
                            String play_url = data.getPlay_url();
                            if (TextUtils.isEmpty(play_url)) {
                                playUrl = null;
                            } else {
                                playUrl = play_url;
                            }
                            Log.d("播放地址:", "" + playUrl);
                            bundle.putString("url", playUrl);
                            enterCallback.onEnterLive(bundle);
                            return;
                        }
                        enterCallback.onEnterRefused("您自己不能进入您自己正在直播的房间");
                    } else if (live_state != 1 && live_state != 3) {
                        // The refusal text depends on whether the current user owns the room.
                        enterCallback.onEnterRefused(playerId != currentUserId ? "对不起，该直播已经被封禁，请稍候再试。" : "对不起，您的直播已经被封禁，请稍候再试。");
                    } else if (channelType == 2) {
                        // Without a play_url the replay is refused with a retry message instead of
                        // falling through to onRoomEnded.
                        String play_url2 = data.getPlay_url();
                        if (!TextUtils.isEmpty(play_url2)) {
                            bundle.putString("url", play_url2);
                            enterCallback.onEnterReplay(bundle);
                            return;
                        }
                        enterCallback.onEnterRefused("播放地址暂未生成，请稍后重试");
                    } else {
                        // 直播已结束且没有回放
                        enterCallback.onRoomEnded();
                    }
                } else if (liveRoomInfoBean != null) {
                    String errorMsg = liveRoomInfoBean.errorMsg;
                    enterCallback.onEnterError(errorMsg);
                }
            }

            @Override
            public void onFailure(Object failureObj) {
                enterCallback.onRoomNotReady();
            }
        });

    }

    /**
     * 直播间最近的 limit 个观众，同 getRoomUserList
     */
    public static INetRequest getRoomUsers(int limit, long liveRoomId, boolean batchRun, INetResponse response) {
        return getRoomUserList(limit, liveRoomId, 0, batchRun, response);
    }

    /**
     * Limit and room id go into the body, with need_vip_info fixed at 1; the request handle is
     * returned.
     */
    public static INetRequest getRoomUserList(int limit, long liveRoomId, int fromType, boolean batchRun, INetResponse response) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("limit", limit);
            jsonObject.put("liveRoomId", liveRoomId);
            jsonObject.put("need_vip_info", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceProvider.sendJsonRequest(jsonObject, batchRun, "livevideo.getNRoomUserList", "/livevideo/getNRoomUserList", response);
    }

    /**
     * The body uses roomId and anchorId as key names for the values that other calls send as
     * liveRoomId and playerId; need_star_level is fixed at 1.
     */
    public static INetRequest getFollowAndHot(long lastId, long liveRoomId, long playerId, boolean batchRun, INetResponse response) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lastId", lastId);
            jsonObject.put("roomId", liveRoomId);
            jsonObject.put("anchorId", playerId);
            jsonObject.put("need_star_level", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceProvider.sendJsonRequest(jsonObject, batchRun, "livevideo.getFollowAndHot", "/livevideo/getFollowAndHot", response);
    }

    public interface AddRoomUserResponse {
        void onEnterRefused(String message);
        void onNetworkError();
        void onEnterSuccess(String message, JsonObject jsonObject);
        void onLiveStateInvalid(int liveState);
    }

    public interface AddReplayRoomUserResponse {
        void onReplayFailed(String message);
        void onNetworkError();
        void onReplaySuccess(String message, JsonObject jsonObject);
    }
    

    /**
     * Posts a notification that opens LiveRecorderActivity when tapped. The title is aid, and the
     * text shows roomID when it is non-null, otherwise aid. The notification id is fixed and the
     * request code is 0 with FLAG_UPDATE_CURRENT, so each call replaces the previous notification
     * and updates its pending intent instead of stacking.
     */
    public static void showLiveNotification(Activity activity,String aid, String playID, String roomID) {
        Intent intent = new Intent(RenrenApplication.getContext(), LiveRecorderActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(RenrenApplication.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        String contentText = roomID != null ? "vuID: " + roomID : "aID" + aid;
        Notification notification = new Notification.Builder(activity.getApplicationContext()).setContentTitle(aid + "").setContentText(contentText).setTicker("不要点击啊！").setContentIntent(pendingIntent).setSmallIcon(R.mipmap.ic_launcher).getNotification();
        notification.flags = 16;
        notificationManager.notify(1121386, notification);
    }
}
