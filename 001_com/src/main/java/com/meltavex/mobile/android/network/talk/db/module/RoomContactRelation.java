/*
 * ORM link row in room_contact joining one Room to one Contact; both columns are required. clone
 * copies the relation and clones both referenced entities through their own clone methods.
 */
package com.meltavex.mobile.android.network.talk.db.module;

import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;

@Table("room_contact")
public final class RoomContactRelation extends Model {
    @Column(value = "room", notNull = true)
    public Room room;

    @Column(value = "contact", notNull = true)
    public Contact contact;

    @Override
    public final RoomContactRelation clone() {
        RoomContactRelation relation = null;
        try {
            relation = (RoomContactRelation) super.clone();
            // A null room or contact throws NullPointerException here; only
            // CloneNotSupportedException is caught, in which case null is returned.
            relation.room = this.room.clone();
            relation.contact = this.contact.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return relation;
    }
}
