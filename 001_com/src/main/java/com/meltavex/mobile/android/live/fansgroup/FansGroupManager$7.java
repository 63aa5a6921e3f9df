/*
 * Click listener that hides the ranking-intro panel by setting it GONE, without clearing its rows.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.view.View;

class FansGroupManager$7 implements View.OnClickListener {
    private FansGroupManager manager;

    FansGroupManager$7(FansGroupManager fansGroupManager) {
        this.manager = fansGroupManager;
    }

    public void onClick(View view) {
        this.manager.rankIntroLayout.setVisibility(View.GONE);
    }
}
