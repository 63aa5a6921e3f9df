/*
 * Click listener that calls the manager's static begin method with its manager.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.view.View;

class FansGroupManager$5 implements View.OnClickListener {
    private FansGroupManager manager;

    FansGroupManager$5(FansGroupManager fansGroupManager) {
        this.manager = fansGroupManager;
    }

    public void onClick(View view) {
        FansGroupManager.begin(this.manager);
    }
}
