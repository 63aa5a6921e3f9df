package com.meltavex.mobile.android.live.fansgroup;

import android.view.View;

class FansGroupManager$10 implements View.OnClickListener {
    private FansGroupManager manager;

    FansGroupManager$10(FansGroupManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (manager.rankType != 1) {
            // Set before requestRanking, which reads rankType and asks for server type 3 when it
            // is 1.
            manager.rankType = 1;
            manager.rankingAdapter.setRankingInfos(manager.typeOneRankingList);
            manager.tabOneIndicator.setVisibility(View.VISIBLE);
            manager.tabZeroIndicator.setVisibility(View.INVISIBLE);
        }
        manager.typeOneRankingList.clear();
        manager.requestRanking();
    }
}
