/*
 * Load callback that loadData passes to MyFriendsDataManager. On success it hides the error view,
 * stores a copy of the list and refreshes. On error it shows the error and refreshes, and on an
 * empty result it clears the adapter and shows the no-result view. Each path clears isRefreshing,
 * so the next loadData reuses the stored list unless another refresh starts.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

class ShiledFriendListFragement$5 implements  MyFriendsDataManager.ILoadFriendListRequest{
    private ShiledFriendListFragement fragment;

    ShiledFriendListFragement$5(ShiledFriendListFragement fragement) {
        fragment = fragement;
    }

    @Override
    public final void onSuccess(List<FriendItem> friendItems) {
        fragment.runOnUiThread(new ShiledFriendListFragement$9(fragment, false));
        fragment.setFriendList(friendItems);
        fragment.refreshList();
        fragment.layoutHolder.listView.refreshComplete();
        fragment.isRefreshing = false;
    }

    @Override
    public final void onError(JsonObject error) {
        fragment.showError(error);
        fragment.refreshList();
        fragment.isRefreshing = false;
    }

    @Override
    public final void onEmpty() {
        fragment.setEmpty();
        fragment.refreshList();
        fragment.layoutHolder.listView.refreshComplete();
        fragment.isRefreshing = false;
    }
}
