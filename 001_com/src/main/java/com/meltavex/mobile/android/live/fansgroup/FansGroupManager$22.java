/*
 * Pull listener for the ranked card's member list. Refresh does nothing.
 */
package com.meltavex.mobile.android.live.fansgroup;

import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;

class FansGroupManager$22 implements ScrollOverListView.OnPullDownListener {
    private FansGroupManager manager;

    FansGroupManager$22(FansGroupManager fansGroupManager) {
        this.manager = fansGroupManager;
    }

    public void onRefresh() {
    }

    public void onMore() {
        // Load-more asks for further members of rankCardInfo's player only while fewer fans are
        // loaded than fansCount reports: 20 of 35 loads more, while 35 of 35 stops.
        if (this.manager.rankCardInfo.fansList.size() < this.manager.rankCardInfo.fansCount) {
            FansGroupManager.callLoadMembers(this.manager, this.manager.rankCardInfo.playerId, false);
        }
    }
}
