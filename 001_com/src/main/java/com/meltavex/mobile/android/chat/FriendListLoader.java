/*
 * Receives the friend-list callback, appends each source friend whose userId is not already a
 * recent session to the fragment's memberItems for search, and then starts a ContactLoadRequest
 * with those friends so contactMap is filled for friend-row clicks.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.MyFriendsDataManager;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户的好友列表, 过滤掉已在最近会话中的好友
 */
class FriendListLoader implements MyFriendsDataManager.ILoadFriendListRequest {
    /**
     * Package-visible so ContactLoadRequest can reach the fragment's contactMap through this
     * loader.
     */
    final RecentSessionContentFragment fragment;

    FriendListLoader(RecentSessionContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFriendsLoaded(final List<FriendItem> friends) {
        if (this.fragment.memberItems == null) {
            this.fragment.memberItems = new ArrayList<FriendItem>();
        }
        //接下来, 需要把好友数据重新灌入fragment.memberItems
        List<FriendItem> items = MyFriendsDataManager.getInstance().getSourceFriends();
        List<FriendItem> itemsTobeShown = new ArrayList<>();
        for (FriendItem item : items) {
            if (!this.fragment.sessionIds.contains(item.userId)) {
                this.fragment.memberItems.add(item);
                itemsTobeShown.add(item);
            }
        }

        fragment.friendDataHolder.setItems(this.fragment.memberItems);
        // 加载数据库中的联系人信息
        DBEvent.sendDbRequest(new ContactLoadRequest(this, itemsTobeShown));
    }

    @Override
    public final void onLoadEmpty() {

    }

    @Override
    public final void onJsonResult(JsonObject jo) {

    }
}
