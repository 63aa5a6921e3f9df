package com.meltavex.mobile.android.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/**
 * Tapping a news row about a comment on a photo: the row's Message (what 2) goes to the handler of the adapter's
 * host with the row in its data (type, owner_id, owner_name, source_id, title as given). A copy is
 * sent each time, so the row can be tapped again.
 */
public class PhotoFeedItemClickListener implements View.OnClickListener {

    private final NewsListAdapter adapter;
    private final String ownerName;
    private final long ownerId;
    private final long sourceId;
    private final Message message;
    private final int type;

    public PhotoFeedItemClickListener(NewsListAdapter adapter, String ownerName, long ownerId, long sourceId, Message message, int type) {
        this.adapter = adapter;
        this.ownerName = ownerName;
        this.ownerId = ownerId;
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
        Bundle data = new Bundle();
        data.putInt("type", type);
        data.putString("owner_name", ownerName);
        data.putLong("owner_id", ownerId);
        data.putLong("source_id", sourceId);
        msg.setData(data);
        msg.sendToTarget();
    }
}
