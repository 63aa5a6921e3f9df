/*
 * Lets the tab adapter switch the fragment to another tab. A tab is served from the database cache
 * when rows exist for its two ids; otherwise its first page is fetched from the network. The
 * current scroll row is kept in the tab so that a cached switch can restore it.
 */
package com.meltavex.mobile.android.world;

import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

class ChangeTypeListenerImpl implements ChangeTypeListener {

    private static final String TAG = "RecommendSubsribeAccountFragment";
    private RecommendSubscribeAccountFragment fragment;

    ChangeTypeListenerImpl(RecommendSubscribeAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void changeType(SubscribeTabItem tabItem) {
        // A null tab leaves currentTab and the list unchanged.
        if (tabItem != null) {
            fragment.currentTab = tabItem;
            List<PublicAccount> cachedAccountList = fragment.queryAccounts(
                    tabItem.timestamp, tabItem.startTime);
            // queryAccounts returns an empty list when the DAO lookup fails, and a null result is
            // checked here as well. Either case falls through to the network load.
            if (cachedAccountList != null && cachedAccountList.size() > 0) {
                // 还原搜索模式下的内容
                fragment.accounts.clear();
                for (PublicAccount adapter : cachedAccountList) {
                    if (adapter.serviceType == fragment.searchMode) {
                        fragment.accounts.add(adapter);
                    }
                }
                // false marks this as not a next-page load, so ShowAccountsRunnable jumps to the
                // row saved in the tab.
                fragment.showAccounts(false, tabItem.position);
            } else {
                Methods.logInfo(TAG, "从网络获取");
                // Because isfresh is true and isFooter is false, the accounts are cleared and the
                // tab's pageIndex is reset to 1 before the request.
                fragment.loadAccounts(true, false, tabItem.timestamp,
                        tabItem.startTime, Variables.user_id);
            }
        }
    }

    @Override
    public void beforeChangeType2() {
        Methods.logInfo(TAG, ">> beforeChangeType() tabItem.position = "
                + fragment.mListView.getFirstVisiblePosition());
        // The first visible row is stored in the current tab and then copied into tabItems by id.
        // changeType later scrolls back to this row when it serves the tab from cache.
        fragment.currentTab.position = fragment.mListView.getFirstVisiblePosition();
        fragment.updateItemPosition(fragment.currentTab);
    }

}
