package com.meltavex.mobile.android.privatechat.v1;

import com.meltavex.mobile.android.profile.ProfileModel;

/**
 * Shows the loaded profile of the other user.
 */
class PrivateChatLiveActivity_v1$1 implements Runnable {
    private PrivateChatLiveActivity_v1 activity;
    private ProfileModel profileModel;

    PrivateChatLiveActivity_v1$1(PrivateChatLiveActivity_v1 activity, ProfileModel profileModel) {
        this.activity = activity;
        this.profileModel = profileModel;
    }

    @Override
    public void run() {
        if (profileModel != null && !activity.isFinishing()) {
            activity.showProfile(profileModel);
        }
    }
}
