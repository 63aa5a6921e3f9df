package com.meltavex.mobile.android.live.fansgroup;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * Card data for one fans group. Both lists are created in the constructor, so they are never null.
 */
public class FansGroupManager$FansGroupCardInfo {
    public int userState;
    public String description;
    public long fansGroupId;
    public int fansCount;
    public ArrayList<FansGroupManager$FansInfo> fansList;
    public ArrayList<FansGroupManager$FansMission> missionList;
    public String groupHeadUrl;
    public String groupName;
    public String headFrameUrl;
    public long playerId;
    public String playerName;
    public int rank;
    public int redHostFlag;
    public long score;
    private int spare;
    public int star;
    public int wealthLevel;
    public int wealthRank;
    public String wealthUrl;
    private FansGroupManager manager;

    public FansGroupManager$FansGroupCardInfo(FansGroupManager fansGroupManager) {
        this.manager = fansGroupManager;
        this.fansList = new ArrayList();
        this.missionList = new ArrayList();
    }

    /**
     * Rebuilds the card from one response. A missing nested object leaves the fields it would set
     * at their earlier values.
     */
    public final void parseFromJson(JsonObject jsonObject) {
        // userState 1 is the member state that the header code checks for.
        this.userState = (int) jsonObject.getNum("userState");
        JsonObject jsonObject2 = jsonObject.getJsonObject("userRedAndVipInfoResponse");
        if (jsonObject2 != null) {
            this.star = (int) jsonObject2.getNum("star_icon_flag");
            this.redHostFlag = (int) jsonObject2.getNum("red_host_flag");
        }
        JsonObject jsonObject3 = jsonObject.getJsonObject("userWealthLevelMessage");
        if (jsonObject3 != null) {
            // The wealth rank and wealth level are read with 1 as the supplied default.
            this.wealthRank = (int) jsonObject3.getNum("rank", 1);
            this.wealthLevel = (int) jsonObject3.getNum("wealthLevel", 1);
            this.wealthUrl = jsonObject3.getString("url");
        }
        JsonObject jsonObject4 = jsonObject.getJsonObject("fansGroupRankInfo");
        if (jsonObject4 != null) {
            this.groupHeadUrl = jsonObject4.getString("groupURL");
            this.groupName = jsonObject4.getString("fansGroupName");
            this.playerName = jsonObject4.getString("playerName");
            this.fansGroupId = jsonObject4.getNum("fansGroupId");
            this.description = jsonObject4.getString("description");
            // The long values are cast to int here, so a value outside the int range is truncated.
            this.rank = (int) jsonObject4.getNum("rank");
            this.score = jsonObject4.getNum("score");
            this.playerId = jsonObject4.getNum("playerId");
            this.fansCount = (int) jsonObject4.getNum("fansCount");
            this.headFrameUrl = jsonObject4.getString("headFrameUrl");
        }
        JsonArray jsonArray = jsonObject.getJsonArray("groupFansInfoList");
        // The list is cleared before it is filled, so a reparse replaces the fans. The page
        // handler appends instead.
        this.fansList.clear();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; jsonArray.size() > i; i++) {
                JsonObject jsonObject5 = (JsonObject) jsonArray.get(i);
                FansGroupManager$FansInfo fansInfo = new FansGroupManager$FansInfo(this.manager, (byte) 0);
                fansInfo.parseFromJson(jsonObject5);
                this.fansList.add(fansInfo);
            }
        }
        jsonObject.getNum("missionCompletedCount");
        JsonArray jsonArray2 = jsonObject.getJsonArray("fansMissionList");
        // The missions are cleared the same way, so parsing the same response twice does not
        // duplicate them.
        this.missionList.clear();
        if (jsonArray2 != null && jsonArray2.size() > 0) {
            for (int i2 = 0; jsonArray2.size() > i2; i2++) {
                JsonObject jsonObject6 = (JsonObject) jsonArray2.get(i2);
                FansGroupManager$FansMission fansMission = new FansGroupManager$FansMission(this.manager);
                fansMission.parseFromJson(jsonObject6);
                this.missionList.add(fansMission);
            }
        }
    }
}
