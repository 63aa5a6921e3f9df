package com.meltavex.mobile.android.newsfeed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class NewsfeedContentFragment$17 extends Handler {
    private NewsfeedContentFragment outerFragment;

    NewsfeedContentFragment$17(NewsfeedContentFragment outerFragment, Looper l) {
        super(l);
        this.outerFragment = outerFragment;
    }

    /**
     * Every message, whatever its what code, passes its obj to callRemoveCachedEvent on the given looper.
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        NewsfeedContentFragment.callRemoveCachedEvent(outerFragment, msg.obj);
    }
}
