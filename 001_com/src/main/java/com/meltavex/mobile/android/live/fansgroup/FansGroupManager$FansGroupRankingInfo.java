/*
 * One row of a fans-group ranking, parsed from a single JSON entry. The public fields hold what
 * the ranking list uses: score, group head URL, group name, player id and player name.
 */
package com.meltavex.mobile.android.live.fansgroup;

import com.meltavex.mobile.utils.json.JsonObject;

class FansGroupManager$FansGroupRankingInfo {
    private String description;
    private FansGroupManager manager;
    private long fansGroupId;
    public long score;
    public String groupHeadUrl;
    public String groupName;
    public long playerId;
    public String playerName;
    private int rank;

    /**
     * The manager argument is not kept; the extra byte only tells the package-visible overload
     * apart from this private one.
     */
    private FansGroupManager$FansGroupRankingInfo(FansGroupManager fansGroupManager) {
    }

    FansGroupManager$FansGroupRankingInfo(FansGroupManager fansGroupManager, byte b) {
        this(fansGroupManager);
    }

    public final void parseFromJson(JsonObject jsonObject) {
        this.playerName = jsonObject.getString("playerName");
        this.groupName = jsonObject.getString("fansGroupName");
        jsonObject.getNum("rank");
        this.score = jsonObject.getNum("score");
        this.groupHeadUrl = jsonObject.getString("groupURL");
        // The ranking handler compares this with currentPlayerId to tell whether the anchor is
        // already in the list.
        this.playerId = jsonObject.getNum("playerId");
        jsonObject.getNum("fansGroupId");
        jsonObject.getString("description");
    }
}
