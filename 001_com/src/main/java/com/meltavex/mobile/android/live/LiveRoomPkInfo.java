package com.meltavex.mobile.android.live;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 直播间信息里的 PK 部分: PK 类型(1 为邀请 PK)和已组队的 PK 列表(每项保留服务器给的 JSON 文本)。
 */
public class LiveRoomPkInfo implements Serializable {

    public int pkType;
    public ArrayList<String> teamPkInfoList = new ArrayList<>();

    /** 没有 pkInfo 节点时为 null */
    public static LiveRoomPkInfo parse(JsonObject obj) {
        if (obj == null) {
            return null;
        }
        LiveRoomPkInfo info = new LiveRoomPkInfo();
        info.pkType = (int) obj.getNum("pkType");
        JsonArray teams = obj.getJsonArray("teamPkInfoList");
        if (teams != null) {
            for (int i = 0; i < teams.size(); i++) {
                JsonValue team = teams.get(i);
                if (team != null) {
                    info.teamPkInfoList.add(team.toJsonString());
                }
            }
        }
        return info;
    }
}
