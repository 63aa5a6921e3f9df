/*
 * Collects one playback or streaming event, serialises it to JSON and posts it through
 * RoomUserService. On success it logs the server's result code. Callers fill the public fields
 * first, then call seedStat.
 */
package com.meltavex.mobile.android.live.model;

import android.util.Log;

import com.meltavex.mobile.android.live.service.RoomUserService;
import com.meltavex.mobile.android.live.util.INetResponseWrapperForLive;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;

public class DataInfoForDataStatistics {
    private static String TAG = "DataInfoForDataStatistics";
    /**
     * Values for the type field; each event kind is named in the inline notes.
     */
    public static final int TYPE_PLAY_BEGIN = 0;//开始播放
    public static final int TYPE_PLAY_LAG = 1;//卡顿
    public static final int TYPE_PLAY_LIVE_ERROR = 2;//播放错误
    public static final int TYPE_PLAY_VOD_ERROR = 3; //播放回放错误
    public static final int TYPE_STREAM_ERROR = 4;//推流错误

    public int type;//		事件类型
    public long room_id;
    public long begin_time;// 开始时间
    public long duration;//	耗时
    public int action;
    public String video_url = "";//	视频播放url
    public String extra_info = ""; //: 补充信息

    public DataInfoForDataStatistics() {

    }

    /**
     * The JSON string is built at call time, so every field must be set before this call; the
     * reply goes to StatLogResponse.
     */
    public void seedStat() {
        RoomUserService.sendAlertAndStat(toJsonObjectString(), false,
                StatLogResponse);
    }

    INetResponseWrapperForLive StatLogResponse = new INetResponseWrapperForLive() {
        @Override
        public void onSuccess(INetRequest request, JsonObject response) {

            // Only logs the "result" number; nothing is retried or passed back to the caller.
            long error = response.getNum("result");
            Log.v(TAG, "" + error);

        }
    };


    /**
     * Writes all seven fields under their own names; video_url and extra_info start as empty
     * strings rather than null.
     */
    public String toJsonObjectString() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("type", type);
        jsonObject.put("room_id", room_id);
        jsonObject.put("begin_time", begin_time);
        jsonObject.put("duration", duration);
        jsonObject.put("action", action);
        jsonObject.put("video_url", video_url);
        jsonObject.put("extra_info", extra_info);
        String temp = jsonObject.toJsonString();
        Log.v(TAG, temp);
        return temp;
    }
}
