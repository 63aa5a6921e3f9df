/*
 * Database request that sets groupInfo.memberState from the local tables. The value is 1 when a
 * room-contact relation links the given room to the contact whose userid matches the fragment's
 * mUserId, and 0 when no such relation exists.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class LbsGroupInfoFragment$12 extends SampleDBUIRequest {
    private LbsGroupInfoFragment fragment;
    private Room room;

    LbsGroupInfoFragment$12(LbsGroupInfoFragment fragment, Room room) {
        this.fragment = fragment;
        this.room = room;
    }

    // Records whether the current user is in the group's room.
    @Override
    public void dbOperation() {
        // Contact rows are matched by user id as a string, so the long is converted before the
        // lookup.
        Contact contact = Model.load(Contact.class, "userid=?", new Object[]{Long.toString(this.fragment.mUserId)});
        // If either the contact or the room is missing, memberState keeps its previous value and
        // is not reset to 0.
        if (contact != null && this.room != null) {
            RoomContactRelation relation = Model.load(RoomContactRelation.class, "room=? and contact=?", new Object[]{this.room.getId(), contact.getId()});
            if (relation != null) {
                this.fragment.groupInfo.memberState = 1;
            } else {
                this.fragment.groupInfo.memberState = 0;
            }
        }

    }

    @Override
    public void onDbOperationFinishInUI() {
    }
}
