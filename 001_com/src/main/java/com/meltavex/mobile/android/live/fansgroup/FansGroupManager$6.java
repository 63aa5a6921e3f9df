/*
 * Click listener that hands the click to FansGroupManager.handleActionClick for its manager.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.view.View;

class FansGroupManager$6 implements View.OnClickListener {
    private FansGroupManager manager;

    FansGroupManager$6(FansGroupManager fansGroupManager) {
        this.manager = fansGroupManager;
    }

    public void onClick(View view) {
        FansGroupManager.handleActionClick(this.manager);
    }
}
