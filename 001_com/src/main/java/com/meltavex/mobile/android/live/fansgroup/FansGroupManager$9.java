/*
 * Listener for the first ranking tab. If another tab is active, it sets rankType to 0, binds
 * rankingList and swaps the tab indicators. In every case it clears rankingList before
 * requestRanking, because responses append to it.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.view.View;

class FansGroupManager$9 implements View.OnClickListener {
    private FansGroupManager manager;

    FansGroupManager$9(FansGroupManager fansGroupManager) {
        this.manager = fansGroupManager;
    }

    public void onClick(View view) {
        if (this.manager.rankType != 0) {
            this.manager.rankType = 0;
            this.manager.rankingAdapter.setRankingInfos(this.manager.rankingList);
            this.manager.tabZeroIndicator.setVisibility(View.VISIBLE);
            this.manager.tabOneIndicator.setVisibility(View.INVISIBLE);
        }
        this.manager.rankingList.clear();
        this.manager.requestRanking();
    }
}
