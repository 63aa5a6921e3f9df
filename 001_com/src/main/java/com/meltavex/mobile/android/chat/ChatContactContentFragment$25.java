/*
 * Loads friends from the local friends DAO on the database side, ordered by name index and then by
 * user name, and pushes them into the fragment's data holder after filtering. When the DAO returns
 * at least one friend, the steps run in this order: item building, filtering, adapter
 * notification, refresh completion, and hiding the progress view. When it returns null or an empty
 * array, nothing after the query runs.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;

class ChatContactContentFragment$25 extends NoArgDBRequest {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$25(ChatContactContentFragment chatContactContentFragment) {
        super();
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void runOperation() {
        // The DAO is looked up once and kept on the fragment; if none is found, the load stops
        // after notifyAdaptersChangedOnUiThread.
        if (this.fragment.friendsDao == null) {
            try {
                this.fragment.friendsDao = (FriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
                ChatContactContentFragment.notifyAdaptersChangedOnUiThread(this.fragment);
                return;
            }
        }
        JsonArray friends = this.fragment.friendsDao.getFriends(RenrenApplication.getContext(), "nameindex, username ASC", false);
        if (friends != null && friends.size() > 0) {
            // friendItems is built starting at index 0 and then passed to callFilterFriendList;
            // the re-check below decides whether the result still has items.
            this.fragment.friendItems = this.fragment.dataHolder.buildJsonItems(friends, 0);
            ChatContactContentFragment.callFilterFriendList(this.fragment, this.fragment.friendItems);
            if (this.fragment.friendItems != null && this.fragment.friendItems.size() > 0) {
                this.fragment.dataHolder.setFriendItems(this.fragment.friendItems);
                PinyinUtils.clearCache();
            }
            // These three steps run even when filtering left no items, so the adapters are still
            // notified and the progress view is hidden.
            ChatContactContentFragment.notifyAdaptersChangedOnUiThread(this.fragment);
            this.fragment.layoutHolder.listView.refreshComplete();
            ChatContactContentFragment.callSetProgressVisible(this.fragment, false);
        }
    }
}
