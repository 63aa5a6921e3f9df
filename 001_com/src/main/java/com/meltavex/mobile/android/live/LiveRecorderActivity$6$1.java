package com.meltavex.mobile.android.live;

class LiveRecorderActivity$6$1 implements Runnable {
    private LiveRecorderActivity$6 owner;

    LiveRecorderActivity$6$1(LiveRecorderActivity$6 outer) {
        owner = outer;
    }

    /**
     * Fills the model from the current liveInfo and opens the audience card. It runs on the UI
     * thread after the relation lookup succeeds.
     */
    @Override
    public void run() {
        owner.model.userId = owner.activity.liveInfo.id;
        owner.model.type = 11;
        owner.model.sourceType = 607;
        owner.model.activityId = owner.activity.liveInfo.activityId;
        owner.model.coverUrl = owner.activity.liveInfo.coverImgUrl;
        owner.model.videoTitle = owner.activity.liveInfo.title;
        owner.activity.controller.showAudienceInfoDialog(owner.activity, owner.model, owner.activity.roomCallback);
    }
}
