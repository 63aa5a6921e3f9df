/*
 * Long-press handler for a row. It titles the adapter's shared dialog builder with the session
 * name and always uses the same menu array. The builder gets a
 * ChatSessionContentFragment$SessionAdapter$9$1 listener that reads this object's session and
 * adapter.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.network.talk.db.module.Session;

class ChatSessionContentFragment$SessionAdapter$9 implements View.OnLongClickListener {
    final Session session;
    final ChatSessionContentFragment$SessionAdapter adapter;
    ChatSessionContentFragment$SessionAdapter$9(
            ChatSessionContentFragment$SessionAdapter sessionAdapter, Session session) {
        this.adapter = sessionAdapter;
        this.session = session;
    }
    @Override
    public boolean onLongClick(View v) {
        adapter.dialogBuilder.setTitle(session.name);
        // string-array resource id for the long-press menu items
        adapter.dialogBuilder.setItems (
                adapter.fragment.getResources().getStringArray(2130903085),
                new ChatSessionContentFragment$SessionAdapter$9$1(this));
        // The builder is shared across rows, so the title and items set just above replace those
        // from any earlier long press.
        adapter.dialogBuilder.create().show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
