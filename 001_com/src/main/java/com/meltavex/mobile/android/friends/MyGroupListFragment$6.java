/*
 * Database request from syncGroupsToDb that writes the groups to storage inside one transaction.
 * Joined rooms in storage whose roomId matches no item's groupRoom are saved with false. Then
 * every item's groupRoom is saved with true. Example: stored rooms A, B and C with items for B
 * only saves A and C with false, then B with true.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.Cache;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class MyGroupListFragment$6 extends SampleDBUIRequest {
    private MyGroupListFragment outer;
    /**
     * May be null. A null list turns every stored joined room into a "not found" room.
     */
    private List friendItems;

    MyGroupListFragment$6(MyGroupListFragment fragment, List list) {
        this.outer = fragment;
        this.friendItems = list;
    }

    @Override
    public void dbOperation() {
        List<Room> allJoinedGroup = LbsGroupDao.getAllJoinedGroup(String.valueOf(this.outer.mUserId));
        List<Room> arrayList = new ArrayList<Room>();
        if (allJoinedGroup != null) {
            for (Room room : allJoinedGroup) {
                boolean exists = false;
                if (this.friendItems != null) {
                    // A linear scan per stored room, comparing roomId strings with equals.
                    Iterator it = this.friendItems.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (((FriendItem) it.next()).groupRoom.roomId.equals(room.roomId)) {
                            exists = true;
                            break;
                        }
                    }
                }
                if (!exists) {
                    arrayList.add(room);
                }
            }
        }
        // The writes happen only after the comparison loop, so the transaction covers saves and no
        // reads.
        Cache.openDatabase().beginTransaction();
        for (Room room : arrayList) {
            MyGroupListFragment.saveGroup(room, false);
        }
        if (this.friendItems != null) {
            for (FriendItem friendItem : (List<FriendItem>) this.friendItems) {
                MyGroupListFragment.saveGroup(friendItem.groupRoom, true);
            }
        }
        // Marking success before endTransaction is what commits the saves.
        Cache.openDatabase().setTransactionSuccessful();
        Cache.openDatabase().endTransaction();
    }

    @Override
    public void onDbOperationFinishInUI() {
    }
}
