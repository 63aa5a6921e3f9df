package com.meltavex.mobile.android.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/**
 * Tapping a news row about a gossip reply: the row's Message (what 2) goes to the handler of the adapter's
 * host with the row in its data (type, owner_id, owner_name, source_id, title as given). A copy is
 * sent each time, so the row can be tapped again.
 */
public class GossipFeedClickListener implements View.OnClickListener {

    private final NewsListAdapter adapter;
    private final long ownerId;
    private final String ownerName;
    private final long sourceId;
    private final Message message;
    private final int type;

    public GossipFeedClickListener(NewsListAdapter adapter, long ownerId, String ownerName, Message message, long sourceId, int type) {
        this.adapter = adapter;
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.sourceId = sourceId;
        this.message = message;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (message == null || message.getTarget() == null) {
            return;
        }
        Message msg = Message.obtain(message);
        Bundle data = msg.getData();
        data.putInt("type", type);
        data.putLong("owner_id", ownerId);
        data.putString("owner_name", ownerName);
        data.putLong("source_id", sourceId);
        msg.setData(data);
        msg.sendToTarget();
    }
}
