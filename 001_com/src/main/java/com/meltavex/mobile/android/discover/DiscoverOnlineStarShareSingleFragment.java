/*
 * Runs the share-ranking list as a DiscoverRankBaseSingleFragment: loadData asks ServiceProvider
 * for a page of ten entries, parseItemArray pulls shareLiveRankInfoList out of the response, and
 * appendStars turns each element into a DiscoverOnlineStarInfo with parsePlayerShare and adds it
 * to the shared starInfos list. It shows a header with a single weekly tab and always reports no
 * further pages.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

public class DiscoverOnlineStarShareSingleFragment extends DiscoverRankBaseSingleFragment {

     public static DiscoverOnlineStarShareSingleFragment newInstance(int type) {
       DiscoverOnlineStarShareSingleFragment fragment = new DiscoverOnlineStarShareSingleFragment();
       Bundle bundle = new Bundle();
       // The type goes under arg_rank_gagduration in a new Bundle assigned to the inherited args
       // field.
       bundle.putInt("arg_rank_gagduration",type);
       fragment.args = bundle;
       return fragment;
     }

    @Override
    public void loadData() {
        // Offset is page times ten with a count of ten, so page 2 requests entries 20 to 29.
        ServiceProvider.getShareLiveRankList(responseListener, false, page * 10, 10);
    }

    @Override
    public boolean shouldShowHeader() {
        return true;
    }

    @Override
    public DiscoverRankBaseAdapter createAdapter(Context context) {
        DiscoverOnlineStarRankAdapter adapter = new DiscoverOnlineStarRankAdapter(context);
        return adapter;
    }
    @Override
    public JsonArray parseItemArray(JsonObject jsonObject) {
        if (jsonObject == null) return null;
        return jsonObject.getJsonArray("shareLiveRankInfoList");
    }

    @Override
    public boolean parseHasMore(JsonObject jsonObject) {
        // Always false, so this response never signals more pages.
        return false;
    }

    @Override
    protected void appendStars(JsonArray itemArray, boolean refresh, int fromType) {
        if (refresh) {
            starInfos.clear();
        }
        if(itemArray != null && itemArray.size()>0){
            int size = itemArray.size();
            for (int i = 0; i <  size; i++) {
                // Rank comes from i, the position within this response, so each response starts
                // counting at rank 1.
                DiscoverOnlineStarInfo starInfo = DiscoverOnlineStarInfo.parsePlayerShare((JsonObject) itemArray.get(i), fromType, i);
                if(starInfo != null){
                    starInfos.add(starInfo);
                }
            }
        }
    }

    @Override
    public DiscoverOnlineStarInfo parseStarInfo(JsonObject jsonObject, int index) {
        // Uses the online-star parser, not the player-share parser that appendStars uses.
        DiscoverOnlineStarInfo starInfo = DiscoverOnlineStarInfo.parseOnlineStar(jsonObject, index);
        return starInfo;
    }

    @Override
    public void onHeaderInflated() {
        tabTitles = new String[]{"周榜"};
    }
}
