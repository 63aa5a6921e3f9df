package com.meltavex.mobile.android.privatechat.v1;

import com.meltavex.mobile.android.relation.RelationStatus;

/**
 * Shows the relation to the other user on the follow button.
 */
class PrivateChatLiveActivity_v1$8 implements Runnable {
    private PrivateChatLiveActivity_v1 activity;
    private RelationStatus status;

    PrivateChatLiveActivity_v1$8(PrivateChatLiveActivity_v1 activity, RelationStatus status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void run() {
        if (status != null && !activity.isFinishing()) {
            activity.setRelationStatus(status);
        }
    }
}
