/*
 * Click handler for one ranking row. It logs an operation event, then asks the adapter to open the
 * user card for the playerId of the ranking entry captured when the listener was built.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.view.View;

import com.meltavex.mobile.android.statisticsLog.OpLog;

class FansGroupManager$GroupRankingListAdapter$1 implements View.OnClickListener {
    private FansGroupManager$GroupRankingListAdapter adapter;
    private FansGroupManager$FansGroupRankingInfo rankingInfo;

    FansGroupManager$GroupRankingListAdapter$1(FansGroupManager$GroupRankingListAdapter adapter, FansGroupManager$FansGroupRankingInfo rankingInfo) {
        this.adapter = adapter;
        this.rankingInfo = rankingInfo;
    }

    public void onClick(View view) {
        OpLog.create("Gf").setAction("Ba").submit();
        FansGroupManager$GroupRankingListAdapter.callShowUserCard(this.adapter, this.rankingInfo.playerId);
    }
}
