/*
 * Pull-down listener whose refresh and load-more callbacks do nothing; its constructor ignores its
 * argument and never sets the manager field.
 */
package com.meltavex.mobile.android.live.fansgroup;

import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;

class FansGroupManager$18 implements ScrollOverListView.OnPullDownListener {
    private FansGroupManager manager;

    FansGroupManager$18(FansGroupManager fansGroupManager) {
    }

    public void onRefresh() {
    }

    public void onMore() {
    }
}
