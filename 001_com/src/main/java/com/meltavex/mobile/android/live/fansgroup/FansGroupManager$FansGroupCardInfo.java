/*
 * Holds one fans-group card parsed from JSON: membership state, VIP and wealth badges, the group's
 * rank record, fans and missions. parseFromJson reads three nested objects; if one is missing, its
 * fields keep their previous values. The fans and mission lists are cleared on every parse and
 * refilled from their arrays.
 */
package com.meltavex.mobile.android.live.fansgroup;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class FansGroupManager$FansGroupCardInfo {
    /**
     * The header renderer treats 1 as membership and any other value as not joined.
     */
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
    /**
     * Values of zero or below are shown as unranked in the header.
     */
    public int rank;
    public int redHostFlag;
    public long score;
    private int spare;
    public int star;
    public int wealthLevel;
    public int wealthRank;
    public String wealthUrl;
    /**
     * Passed on to each FansInfo and FansMission parsed into the lists.
     */
    private FansGroupManager manager;

    /**
     * Both lists are created here, so code can append to them before any parse.
     */
    public FansGroupManager$FansGroupCardInfo(FansGroupManager fansGroupManager) {
        this.manager = fansGroupManager;
        this.fansList = new ArrayList();
        this.missionList = new ArrayList();
    }

    public final void parseFromJson(JsonObject jsonObject) {
        this.userState = (int) jsonObject.getNum("userState");
        JsonObject vipInfo = jsonObject.getJsonObject("userRedAndVipInfoResponse");
        if (vipInfo != null) {
            this.star = (int) vipInfo.getNum("star_icon_flag");
            this.redHostFlag = (int) vipInfo.getNum("red_host_flag");
        }
        JsonObject wealthInfo = jsonObject.getJsonObject("userWealthLevelMessage");
        if (wealthInfo != null) {
            // Wealth rank and level fall back to 1 when their keys are absent.
            this.wealthRank = (int) wealthInfo.getNum("rank", 1);
            this.wealthLevel = (int) wealthInfo.getNum("wealthLevel", 1);
            this.wealthUrl = wealthInfo.getString("url");
        }
        JsonObject rankInfo = jsonObject.getJsonObject("fansGroupRankInfo");
        if (rankInfo != null) {
            this.groupHeadUrl = rankInfo.getString("groupURL");
            this.groupName = rankInfo.getString("fansGroupName");
            this.playerName = rankInfo.getString("playerName");
            this.fansGroupId = rankInfo.getNum("fansGroupId");
            this.description = rankInfo.getString("description");
            this.rank = (int) rankInfo.getNum("rank");
            this.score = rankInfo.getNum("score");
            this.playerId = rankInfo.getNum("playerId");
            this.fansCount = (int) rankInfo.getNum("fansCount");
            this.headFrameUrl = rankInfo.getString("headFrameUrl");
        }
        JsonArray fansArray = jsonObject.getJsonArray("groupFansInfoList");
        // fansList is cleared even when the array is missing, so a response without
        // groupFansInfoList leaves it empty. Fans appended by paging handlers are dropped as well.
        this.fansList.clear();
        if (fansArray != null && fansArray.size() > 0) {
            for (int i = 0; fansArray.size() > i; i++) {
                JsonObject fansObject = (JsonObject) fansArray.get(i);
                FansGroupManager$FansInfo fansInfo = new FansGroupManager$FansInfo(this.manager, (byte) 0);
                fansInfo.parseFromJson(fansObject);
                this.fansList.add(fansInfo);
            }
        }
        jsonObject.getNum("missionCompletedCount");
        JsonArray missionArray = jsonObject.getJsonArray("fansMissionList");
        // Cleared just like fansList, so a response without fansMissionList removes all missions.
        this.missionList.clear();
        if (missionArray != null && missionArray.size() > 0) {
            for (int i = 0; missionArray.size() > i; i++) {
                JsonObject missionObject = (JsonObject) missionArray.get(i);
                FansGroupManager$FansMission fansMission = new FansGroupManager$FansMission(this.manager);
                fansMission.parseFromJson(missionObject);
                this.missionList.add(fansMission);
            }
        }
    }
}
