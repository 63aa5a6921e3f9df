/*
 * Handler that receives account-row clicks as messages whose obj is a FriendItem. It opens
 * PublicServiceSettingFragment for that item's userId, turned into a string.
 */
package com.meltavex.mobile.android.friends;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.chat.PublicServiceSettingFragment;

class PublicAccountFragment$3 extends Handler {
    private PublicAccountFragment mFragment;

    PublicAccountFragment$3(PublicAccountFragment publicAccountFragment) {
        this.mFragment = publicAccountFragment;
    }

    public void handleMessage(Message message) {
        PublicServiceSettingFragment.launch(this.mFragment.mActivity, String.valueOf(((FriendItem) message.obj).userId), false);
    }
}
