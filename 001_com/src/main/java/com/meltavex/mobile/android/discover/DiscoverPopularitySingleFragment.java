/*
 * Supplies the popularity variant of the shared rank list. It chooses the period value sent to the
 * popularity rank request, the adapter and how the response fields are read, while the base class
 * handles paging, view updates and relation tracking. After the fragment has been stopped, each
 * resume re-reads online state for the stars it holds.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

public class DiscoverPopularitySingleFragment extends
        DiscoverRankBaseSingleFragment {

    /**
     * Stores the period in the bundle that the base onCreate reads back into rankDuration.
     */
    public static DiscoverPopularitySingleFragment newInstance(int argRankGagduration) {
        DiscoverPopularitySingleFragment fragment = new DiscoverPopularitySingleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_RANK_DURATION, argRankGagduration);
        fragment.args = bundle;
        return fragment;
    }

    @Override
    public void loadData() {
        // Period 2 is sent as 4, and any other period as rankDuration + 1, so 0 becomes 1 and 1
        // becomes 2. The offset is page * PAGE_SIZE, e.g. 20 for the third page.
        if (rankDuration == 2) {
            ServiceProvider.getPopularityRankList(responseListener, false, 4, page * PAGE_SIZE,
                    PAGE_SIZE);
        } else {
            ServiceProvider
                    .getPopularityRankList(responseListener, false, rankDuration + 1, page * PAGE_SIZE,
                            PAGE_SIZE);
        }
    }

    @Override
    public DiscoverRankBaseAdapter createAdapter(Context context) {
        return new DiscoverOnlineStarRankAdapter(context);
    }

    @Override
    public JsonArray parseItemArray(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.getJsonArray("itemList");
    }

    @Override
    public boolean parseHasMore(JsonObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        return jsonObject.getBool("hasMore");
    }

    @Override
    public DiscoverOnlineStarInfo parseStarInfo(JsonObject obj, int row) {
        return DiscoverOnlineStarInfo.parseOnlineStar(obj, row);
    }

    @Override
    public void onResume() {
        super.onResume();
        // needReload starts false and is set only in onStop, so the first resume after creation
        // skips this request.
        if (needReload) {
            loadOnlineState(joinUids(starInfos));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks that the next resume should re-read online state, and refreshes the header before
        // leaving.
        needReload = true;
        updateHeader();
    }
}
