/*
 * Database request that checks the current user's membership in a given room. It loads the Contact
 * row for currentUserId, then the RoomContactRelation linking that room and contact; the UI step
 * does nothing.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

/**
 * Sets groupInfo.hasJoined from the local database: 1 if a room-contact relation exists for the
 * current user, otherwise 0.
 */
class NewLbsGroupFeedFragment$8 extends SampleDBUIRequest {
    private NewLbsGroupFeedFragment fragment;
    private Room room;

    NewLbsGroupFeedFragment$8(NewLbsGroupFeedFragment fragment, Room room) {
        this.fragment = fragment;
        this.room = room;
    }

    @Override
    public void dbOperation() {
        Contact contact = Model.load(Contact.class, "userid=?", Long.toString(this.fragment.currentUserId));
        // If the contact or the room is missing, hasJoined keeps whatever value it had before.
        if(contact != null && room != null) {
            // The relation is matched on the database ids returned by getId, not on the room id or
            // user id.
            RoomContactRelation rcr = Model.load(RoomContactRelation.class, "room=? and contact=?", room.getId(), contact.getId());
            if (rcr != null) {
                this.fragment.groupInfo.hasJoined = 1;
            } else {
                this.fragment.groupInfo.hasJoined = 0;
            }
        }
    }

    @Override
    public void onDbOperationFinishInUI() {
    }
}
