/*
 * Requests one page at a time of a PK season ranking. The base fragment supplies seasonInfo,
 * rankType, the anchorRanks and contributeRanks lists and responseListener. This subclass only
 * decides which service call to make, where the rows sit in the reply, when paging stops and which
 * adapter draws the rows. The next page number comes from how many rows are already held, so each
 * reply has to be appended to the matching list before the next request is made.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.live.bean.LinePkSeasonInfo;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

public class DiscoverSeasonPKSingleFragment extends DiscoverSeasonPKBaseSingleFragment {
    private int pageSize = 20;

    public static DiscoverSeasonPKSingleFragment newInstance(int type){
        DiscoverSeasonPKSingleFragment f = new DiscoverSeasonPKSingleFragment();
        Bundle b = new Bundle();
        b.putInt("arg_rank_gagduration", type);
        f.args = b;
        return f;
    }

    @Override
    public void requestRankData() {
        LinePkSeasonInfo seasonInfo = this.seasonInfo;
        if (seasonInfo == null) return;
        // Without season info, or with a negative seasonNowSort, the method returns without
        // sending any request.
        if (seasonInfo.seasonNowSort < 0) return;
        switch (rankType) {
            case 0: {
                // The page is derived from rows already loaded: with 40 anchor rows and pageSize
                // 20, 40 / 20 + 1 asks for page 3, and 45 rows also gives page 3.
                int pageNo = anchorRanks.size() / pageSize + 1;
                // Types 0 and 1 use the same anchor list call and differ only in the sixth
                // argument, 2 for type 0 and 1 for type 1.
                ServiceProvider.getPkAnchorRankList(false, pageNo, pageSize, seasonInfo.seasonNowSort, (int) Variables.user_id, 2, responseListener);
            }
            break;
            case 1: {
                int pageNo = anchorRanks.size() / pageSize + 1;
                ServiceProvider.getPkAnchorRankList(false, pageNo, pageSize, seasonInfo.seasonNowSort, (int) Variables.user_id, 1, responseListener);
            }
            break;
            case 2: {
                int pageNo = contributeRanks.size() / pageSize + 1;
                ServiceProvider.getPkContributeRankList(false, pageNo, pageSize, seasonInfo.seasonNowSort, (int) Variables.user_id, responseListener);
            }
            break;
        }

    }

    @Override
    public PkAnchorRankInfo parseRankInfo(JsonObject rankObj,int index) {
        return null;
    }

    @Override
    public JsonArray getRankArray(JsonObject json) {
        if(json == null)
            return null;
        // rankType 2 reads the contribute list, and any other type reads the anchor list.
        // createAdapter uses the same split.
        if (rankType == 2) {
            return json.getJsonArray("pkContributeRankList");
        }else {
            return json.getJsonArray("pkAnchorRankList");
        }
    }

    @Override
    public boolean hasMoreData(JsonObject json) {

        if (rankType == 2) {
            int size = contributeRanks.size();
            // The reply's allCount is compared with the rows held; for example, 40 held against
            // allCount 45 gives true.
            int count = (int) json.getNum("allCount");
            return size < count;
        } else {
            int size = anchorRanks.size();
            int count = (int) json.getNum("allCount");
            return size < count;
        }
    }

    @Override
    public DisacovrNewSeasonPKItemBaseAdapter createAdapter(Context context) {
        if (rankType == 2) {
            return new DiscoverNewSeasonPKItemAdapter(context);
        } else {
            return new DiscoverNewSeasonPKItemAdapter2(context);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // refreshHeader from the base fragment runs after the stop has been passed up.
        refreshHeader();
    }
}
