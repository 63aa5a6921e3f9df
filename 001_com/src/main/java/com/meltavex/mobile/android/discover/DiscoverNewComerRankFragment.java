/*
 * Configures a rank page that asks ServiceProvider.getRankList for ten entries per page, reads the
 * entries from the response's "itemList" array and its "hasMore" flag, turns each entry into a
 * DiscoverOnlineStarInfo, and shows the list through a DiscoverOnlineStarRankAdapter. Once the
 * fragment has been stopped, each later resume refreshes the online state of the stars already
 * listed.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

public class DiscoverNewComerRankFragment extends DiscoverRankBaseSingleFragment {

    /**
     * Stores the duration under the key "arg_rank_gagduration" in a new Bundle assigned to the
     * args field.
     */
    public static DiscoverNewComerRankFragment newInstance(int gagDurationInDays){
        DiscoverNewComerRankFragment fragment = new DiscoverNewComerRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_rank_gagduration", gagDurationInDays);
        fragment.args = bundle;
        return fragment;
    }

    @Override
    public void loadData() {
        // The offset is page * 10 with ten entries per request, so page 2 asks for entries 20 to
        // 29.
        ServiceProvider.getRankList(responseListener, false, 5, page * 10, 10);

    }

    @Override
    public DiscoverRankBaseAdapter createAdapter(Context mContext) {
        return new DiscoverOnlineStarRankAdapter(mContext);
    }

    @Override
    public JsonArray parseItemArray(JsonObject jsonObject) {
        if(jsonObject == null) {
            return null;
        }
        return jsonObject.getJsonArray("itemList");
    }

    @Override
    public boolean parseHasMore(JsonObject jsonValue) {
        if(jsonValue == null) {
            return false;
        } else {
            return jsonValue.getBool("hasMore");
        }
    }

    @Override
    public DiscoverOnlineStarInfo parseStarInfo(JsonObject starJsonObject, int sortIndex) {
        return DiscoverOnlineStarInfo.parseOnlineStar(starJsonObject, sortIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop sets needReload, so coming back to this page refreshes the online state of the
        // stars already in starInfos rather than fetching the list again.
        if (needReload) {
            String uids = joinUids(starInfos);
            loadOnlineState(uids);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        needReload = true;
    }
}
