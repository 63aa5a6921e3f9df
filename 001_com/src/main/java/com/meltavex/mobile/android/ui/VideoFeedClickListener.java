package com.meltavex.mobile.android.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/**
 * Tapping a news row about a comment on a shared video: the row's Message (what 2) goes to the handler of the adapter's
 * host with the row in its data (type, owner_id, owner_name, source_id, title as given). A copy is
 * sent each time, so the row can be tapped again.
 */
public class VideoFeedClickListener implements View.OnClickListener {

    private final NewsListAdapter adapter;
    private final long sourceId;
    private final long ownerId;
    private final String ownerName;
    private final Message message;
    private final int type;

    public VideoFeedClickListener(NewsListAdapter adapter, long sourceId, long ownerId, String ownerName, Message message, int type) {
        this.adapter = adapter;
        this.sourceId = sourceId;
        this.ownerId = ownerId;
        this.ownerName = ownerName;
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
        data.putLong("source_id", sourceId);
        data.putLong("owner_id", ownerId);
        data.putString("owner_name", ownerName);
        msg.setData(data);
        msg.sendToTarget();
    }
}
