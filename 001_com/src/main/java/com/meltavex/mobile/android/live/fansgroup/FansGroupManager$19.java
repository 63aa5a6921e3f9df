/*
 * Parses one ranking page. Each entry of fansGroupRankInfoList is appended to the list that
 * rankType selects, and an entry whose playerId equals currentPlayerId sets a flag for that list.
 * If the response has an anchorInfo object, it becomes the manager's anchorInfo and may be
 * appended at the end, unless a flag shows the player is already listed. Every successful response
 * then posts a Runnable to the application handler, which binds the list to the adapter if the tab
 * still matches.
 */
package com.meltavex.mobile.android.live.fansgroup;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.List;

/**
 * Handles a ranking page. rankType 1 fills rankingList and 3 fills typeOneRankingList. Entries are
 * appended, so callers clear the list before requesting again.
 */
class FansGroupManager$19 implements INetResponse {
    /**
     * Final and package-visible so the posted Runnable can compare it with the manager's current
     * tab.
     */
    final FansGroupManager manager;
    final int rankType;

    FansGroupManager$19(FansGroupManager fansGroupManager, int rankType) {
        this.manager = fansGroupManager;
        this.rankType = rankType;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            JsonArray jsonArray = jsonObject.getJsonArray("fansGroupRankInfoList");
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; jsonArray.size() > i; i++) {
                    JsonObject rankingObject = (JsonObject) jsonArray.get(i);
                    FansGroupManager$FansGroupRankingInfo fansGroupRankingInfo = new FansGroupManager$FansGroupRankingInfo(this.manager, (byte) 0);
                    fansGroupRankingInfo.parseFromJson(rankingObject);
                    List list;
                    if (this.rankType == 1) {
                        // Records that the current player already appears in this list, so the
                        // anchorInfo check below does not add the player a second time.
                        if (fansGroupRankingInfo.playerId == this.manager.currentPlayerId) {
                            FansGroupManager.setAnchorInFirstRank(this.manager, true);
                        }
                        list = this.manager.rankingList;
                    } else if (this.rankType != 3) {
                        continue;
                    } else {
                        if (fansGroupRankingInfo.playerId == this.manager.currentPlayerId) {
                            FansGroupManager.setAnchorInSecondRank(this.manager, true);
                        }
                        list = this.manager.typeOneRankingList;
                    }
                    list.add(fansGroupRankingInfo);
                }
            }
            JsonObject anchorObject = jsonObject.getJsonObject("anchorInfo");
            if (anchorObject != null) {
                this.manager.anchorInfo = new FansGroupManager$FansGroupRankingInfo(this.manager, (byte) 0);
                this.manager.anchorInfo.parseFromJson(anchorObject);
                // The anchor is appended only when both anchorAddedFirst and the in-rank flag are
                // false. For example, with rankType 1 and the current player at position 3 of the
                // page, the flag is already set, so the list keeps only the server's entries.
                if (this.rankType == 1 && !this.manager.anchorAddedFirst && !FansGroupManager.isAnchorInFirstRank(this.manager)) {
                    this.manager.rankingList.add(this.manager.anchorInfo);
                } else if (this.rankType == 3 && !this.manager.anchorAddedSecond && !FansGroupManager.isAnchorInSecondRank(this.manager)) {
                    this.manager.typeOneRankingList.add(this.manager.anchorInfo);
                }
            }
            // Posted on every successful response, even one with no entries, so the adapter always
            // receives the list as it now stands.
            RenrenApplication.getApplicationHandler().post(new FansGroupManager$19$1(this));
        }
    }
}
