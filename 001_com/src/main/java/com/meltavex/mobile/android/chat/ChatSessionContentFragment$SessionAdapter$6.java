/*
 * Shows a long-press menu for a session row. It sets the adapter's shared dialog builder's title
 * to the row name and chooses a string array of menu items that depends on the session kind. The
 * tap handling goes to ChatSessionContentFragment$SessionAdapter$6$1, which reads this object's
 * package-visible fields. The fields are final, so the menu always acts on the session captured at
 * bind time.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.network.talk.db.ContactType;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.Session;

class ChatSessionContentFragment$SessionAdapter$6 implements View.OnLongClickListener {
    final String name;
    final Session session;
    final ChatSessionContentFragment$SessionAdapter adapter;
    ChatSessionContentFragment$SessionAdapter$6(
            ChatSessionContentFragment$SessionAdapter sessionAdapter,
            String name,
            Session session) {
        this.adapter = sessionAdapter;
        this.name = name;
        this.session = session;
    }
    @Override
    public boolean onLongClick(View v) {
        adapter.dialogBuilder.setTitle(name);
        // string-array resource ids for the long-press menu items
        int string = session.contactType == ContactType.PUBLIC_ACCOUNT
                ? 2130903084
                : 2130903085;
        // The group overrides are checked in order: group system message first, then discussion
        // group, then fresh-man group. Any other group room keeps the array chosen by contact
        // type.
        if (session.source == MessageSource.GROUP) {
            if (session.lastMsgType == MessageType.GROUPSYSMSG) {
                string = 2130903083;
            }
            else if (session.roomType == RoomType.DISCUESSION_GROUP) {
                string = 2130903081;
            } else if (session.roomType == RoomType.FRESH_MAN_GROUP) {
                string = 2130903082;
            }
        }
        // The builder belongs to the adapter and is reused, so the title and items must be set
        // again on every long press before create().
        adapter.dialogBuilder.setItems(adapter.fragment.getResources().getStringArray(string), new ChatSessionContentFragment$SessionAdapter$6$1(this));
        adapter.dialogBuilder.create().show();
        // Returning true marks the long press as consumed, so Android does not also deliver a
        // click to this view.
        return true;
    }
}
