/*
 * Database request that sets groupInfo.memberState for the current user. dbOperation loads the
 * Contact whose userid matches mUserId, then looks for a RoomContactRelation linking that contact
 * to the given room. If a relation is found, memberState becomes 1; if none is found, it becomes
 * 0. If the contact or the room is null, memberState keeps its previous value, and
 * onDbOperationFinishInUI redraws nothing.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class LbsGroupInfoFragment$12 extends SampleDBUIRequest {
    private LbsGroupInfoFragment ownerFragment;
    private Room room;

    LbsGroupInfoFragment$12(LbsGroupInfoFragment lbsGroupInfoFragment, Room room) {
        this.ownerFragment = lbsGroupInfoFragment;
        this.room = room;
    }

    public void dbOperation() {
        // mUserId is passed as its decimal string to match against the userid column.
        Contact contact = Model.load(Contact.class, "userid=?", new Object[]{Long.toString(this.ownerFragment.mUserId)});
        if (contact != null && this.room != null) {
            if (Model.load(RoomContactRelation.class, "room=? and contact=?", new Object[]{this.room.getId(), contact.getId()}) != null) {
                this.ownerFragment.groupInfo.memberState = 1;
            } else {
                this.ownerFragment.groupInfo.memberState = 0;
            }
        }
    }

    public void onDbOperationFinishInUI() {
    }
}
