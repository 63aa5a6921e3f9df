/*
 * Receives the outcome of the friend-list load started by loadFriends. All three outcomes end the
 * same way: resetSearchState posts the UI refresh, the pull-to-refresh indicator closes, and
 * refreshing is cleared so that the next load counts as a first load.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.MyFriendsDataManager;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

class LbsInviteFrientsFragment$11 implements MyFriendsDataManager.ILoadFriendListRequest {
    private LbsInviteFrientsFragment fragment;

	LbsInviteFrientsFragment$11(  LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadSuccess(List<FriendItem> list) {

        fragment.showErrorView();
        // Takes the manager's source friends instead of the callback list; applyFriendList copies
        // them and removes people already in the group.
        fragment.applyFriendList(MyFriendsDataManager.getInstance().getSourceFriends());
        fragment.resetSearchState();
        fragment.layoutHolder.listView.refreshComplete();
        fragment.refreshing = false;

	}

	@Override
	public final void onLoadEmpty() {
        fragment.setEmpty();
        fragment.resetSearchState();
        fragment.layoutHolder.listView.refreshComplete();
        fragment.refreshing = false;
	}

	@Override
	public final void onLoadError(final JsonObject result) {
        fragment.showError(result);
		// The list is emptied only on a first load; during a pull refresh the rows already shown
		// stay on screen.
		if(!fragment.refreshing){
            fragment.setEmpty();

		}
        fragment.resetSearchState();
        fragment.layoutHolder.listView.refreshComplete();
        fragment.refreshing = false;
	}
}
