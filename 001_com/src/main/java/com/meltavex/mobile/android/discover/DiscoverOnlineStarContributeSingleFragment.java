/*
 * A single ranking page that requests online-star contribution entries one page at a time and
 * turns the JSON reply into list items. The host tab's duration is stored in the args bundle, and
 * loadData sends it minus 4 along with an offset of page times pageSize.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

public class DiscoverOnlineStarContributeSingleFragment extends DiscoverRankBaseSingleFragment {

	private int pageSize = 20;
	
	public static DiscoverOnlineStarContributeSingleFragment newInstance(int rankGagduration) {
		DiscoverOnlineStarContributeSingleFragment fragment = new DiscoverOnlineStarContributeSingleFragment();
		Bundle b = new Bundle();
        b.putInt("arg_rank_gagduration", rankGagduration);
        fragment.args = b;
        return fragment;
    }

	@Override
	public void loadData() {
			// Example: on page 2 with pageSize 20, this asks for 20 entries starting at offset 40.
			ServiceProvider.getOnlineStarContributeList(responseListener, false, rankDuration - 4, (page)*pageSize, pageSize);
	}
	
	@Override
	public DiscoverRankBaseAdapter createAdapter(Context context) {
		return new DiscoverOnlineStarRankAdapter(context);
	}
	
	@Override
	public JsonArray parseItemArray(JsonObject result) {
		if(result == null){
			return null;
		}
		return result.getJsonArray("infoList");
	}
	
	@Override
	public boolean parseHasMore(JsonObject result) {
		// The reply signals more data with hasMore equal to 1; any other number ends paging.
		int hasMoreInt = (int) result.getNum("hasMore");
		return hasMoreInt == 1;
	}
	
	@Override
	public DiscoverOnlineStarInfo parseStarInfo(JsonObject item, int position) {
		// Positions are offset by earlier pages, so position 3 on page 2 becomes 3 + 20 = 23.
		return DiscoverOnlineStarInfo.parseOnlineStar(item, position + (pageSize * (page - 1)));
	}
	
	@Override
	public void onStop() {
		super.onStop();
		updateHeader();
	}

}
