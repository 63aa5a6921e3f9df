/*
 * Close listener for the ranking screen: it hides rankingLayout, shows contentView and gives the
 * adapter an empty list so old rows are dropped. A null adapter is skipped.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.view.View;

import java.util.ArrayList;

class FansGroupManager$4 implements View.OnClickListener {
    private FansGroupManager manager;

    FansGroupManager$4(FansGroupManager fansGroupManager) {
        this.manager = fansGroupManager;
    }

    public void onClick(View view) {
        this.manager.rankingLayout.setVisibility(View.GONE);
        this.manager.contentView.setVisibility(View.VISIBLE);
        if (this.manager.rankingAdapter != null) {
            this.manager.rankingAdapter.setRankingInfos(new ArrayList());
        }
    }
}
