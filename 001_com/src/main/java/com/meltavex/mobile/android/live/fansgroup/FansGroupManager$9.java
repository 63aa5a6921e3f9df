package com.meltavex.mobile.android.live.fansgroup;

import android.view.View;

class FansGroupManager$9 implements View.OnClickListener {
    private FansGroupManager manager;

    FansGroupManager$9(FansGroupManager fansGroupManager) {
        this.manager = fansGroupManager;
    }

    /**
     * Switches to the first tab only if it is not active. The list is always cleared and requested
     * again, so tapping the active tab reloads it without duplicating entries.
     */
    public void onClick(View view) {
        if (this.manager.currentTab != 0) {
            this.manager.currentTab = 0;
            this.manager.rankAdapter.setRankData(this.manager.rankListFirst);
            this.manager.firstTabIndicator.setVisibility(0);
            this.manager.secondTabIndicator.setVisibility(4);
        }
        this.manager.rankListFirst.clear();
        this.manager.requestRankList();
    }
}
