/*
 * Feeds the online star ranking into the base paging fragment. loadData sends the request, and
 * parseItemArray and parseHasMore read the list and the paging flag from the reply. parseStarInfo
 * turns each item into a row numbered across pages.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

public class DiscoverStarPageRankFragment extends DiscoverRankBaseSingleFragment {
    private int pageSize=20;

   public static DiscoverStarPageRankFragment newInstance(int type){
       DiscoverStarPageRankFragment f = new DiscoverStarPageRankFragment();
       Bundle b = new Bundle();
       b.putInt("arg_rank_gagduration", type);
       f.args = b;
       return f;
   }

    @Override
    public void loadData() {
        INetResponse responseListener = this.responseListener;
        // The offset is page * pageSize, so page 2 asks for 20 items starting at 40. The false and
        // the 4 are passed through unchanged.
        ServiceProvider.getOnlineStarRankList(responseListener,false,4,page*pageSize,pageSize);
    }

    @Override
    public DiscoverRankBaseAdapter createAdapter(Context context) {
        return new DiscoverOnlineStarRankAdapter(context);
    }

    @Override
    public JsonArray parseItemArray(JsonObject json) {
        if(json == null)
            return null;
        return  json.getJsonArray("starItemList");
    }

    @Override
    public boolean parseHasMore(JsonObject json) {
        if(json == null)
            return false;
        // A missing reply counts as no more pages.
        return json.getBool("hasMore");
    }

    @Override
    public DiscoverOnlineStarInfo parseStarInfo(JsonObject info,int index) {
        // Gives the row an index across pages: page 2, item 3 gives 3 + 20 * 1 = 23.
        return DiscoverOnlineStarInfo.parseTicketStar(info ,
                index + pageSize * (page - 1));
    }

    @Override
    public void onStop() {
        super.onStop();
        updateHeader();
    }
}
