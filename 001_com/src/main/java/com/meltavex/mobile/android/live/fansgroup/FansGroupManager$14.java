/*
 * Click handler for the button of an unfinished mission, built per row in updateMissions. Type 1
 * closes the panel and opens a group chat session keyed by cardInfo's fansGroupId and named after
 * the group. Type 2 closes the panel and reports false to clickCallback. Other types do nothing.
 */
package com.meltavex.mobile.android.live.fansgroup;

import com.meltavex.mobile.android.view.ScrollOverListView;

class FansGroupManager$14 implements ScrollOverListView.OnPullDownListener {
    private FansGroupManager manager;

    FansGroupManager$14(FansGroupManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMore() {
        if (manager.cardInfo.fansList.size() < manager.cardInfo.fansCount) {
            FansGroupManager.callLoadMembers(manager, manager.groupId, true);
        }
    }

    @Override
    public void onRefresh() {
    }
}
