/*
 * Receives the result of a friend-list load and updates the fragment. A non-empty list replaces
 * the data holder's friend items and clears the pinyin cache. An error or a failure only ends a
 * pull-to-refresh that is in progress.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.MyFriendsDataManager;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

/**
 * Friend-list load callback; every outcome ends by calling notifyAdaptersChangedOnUiThread.
 */
class ChatContactContentFragment$24 implements MyFriendsDataManager.ILoadFriendListRequest {
    private ChatContactContentFragment fragment;

    @Override
    public final void onFriendListError(JsonObject jsonObject) {
        // refreshComplete is called here only while the fragment is refreshing; the loaded path
        // below calls it unconditionally.
        if (this.fragment.isRefreshing) {
            this.fragment.layoutHolder.listView.refreshComplete();
        }
        ChatContactContentFragment.notifyAdaptersChangedOnUiThread(this.fragment);
    }

    @Override
    public final void onFriendListFailed() {
        if (this.fragment.isRefreshing) {
            this.fragment.layoutHolder.listView.refreshComplete();
        }
        ChatContactContentFragment.notifyAdaptersChangedOnUiThread(this.fragment);
    }

    @Override
    public final void onFriendListLoaded(List<FriendItem> list) {
        // Null and empty lists are handled alike: setEmpty is called and setFriendItems is not, so
        // the data holder is not updated.
        if (list != null && list.size() > 0) {
            this.fragment.dataHolder.setFriendItems(list);
            PinyinUtils.clearCache();
        } else {
            this.fragment.setEmpty();
        }
        ChatContactContentFragment.notifyAdaptersChangedOnUiThread(this.fragment);
        this.fragment.layoutHolder.listView.refreshComplete();
        ChatContactContentFragment.callSetProgressVisible(this.fragment, false);
    }

    ChatContactContentFragment$24(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }
}
