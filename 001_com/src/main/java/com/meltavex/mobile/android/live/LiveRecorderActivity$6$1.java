package com.meltavex.mobile.android.live;

class LiveRecorderActivity$6$1 implements Runnable {
    private LiveRecorderActivity$6 owner;

    LiveRecorderActivity$6$1(LiveRecorderActivity$6 outer) {
        owner = outer;
    }

    /**
     * Fills the model from the current roomInfo and opens the audience card. It runs on the UI
     * thread after the relation lookup succeeds.
     */
    @Override
    public void run() {
        owner.model.userId = owner.activity.roomInfo.playerId;
        owner.model.type = 11;
        owner.model.sourceType = 607;
        owner.model.activityID = owner.activity.roomInfo.activityId;
        owner.model.coverImageUrl = owner.activity.roomInfo.coverUrl;
        owner.model.videoTitle = owner.activity.roomInfo.roomName;
        owner.activity.dialogHelper.showAudienceInfoDialog(owner.activity, owner.model, owner.activity.commentManager);
    }
}
