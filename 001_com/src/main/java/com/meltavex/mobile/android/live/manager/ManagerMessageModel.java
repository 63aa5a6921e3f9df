/*
 * Holds one manager message taken from JSON. parse overwrites all four fields: numeric keys that
 * are missing become -1, while the defaults (playerHelper 1, ids 0, empty message) stay only when
 * parse receives null.
 */
package com.meltavex.mobile.android.live.manager;

import com.meltavex.mobile.utils.json.JsonObject;

public class ManagerMessageModel {
    private static final String KEY_PLAYER_HELPER = "player_helper";
    private static final String KEY_ROOM_ID = "roomId";
    private static final String KEY_HELPER_ID = "helperId";
    private static final String KEY_MESSAGE = "message";
    public long playerHelper = 1;
    public long roomId = 0;//房间号
    public long helperId = 0;//管理员id
    public String message="";//消息内容
    public void parse(JsonObject j){
        if(j!=null){
            playerHelper = j.getNum(KEY_PLAYER_HELPER, -1);
            roomId = j.getNum(KEY_ROOM_ID, -1);
            helperId = j.getNum(KEY_HELPER_ID,-1);
            message = j.getString(KEY_MESSAGE);
        }
    }

}
