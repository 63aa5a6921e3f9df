/*
 * Listener passed when registerAllPush turns on vivo push without a cached token; it ignores every
 * state change.
 */
package com.meltavex.mobile.android.talk;

import com.vivo.push.IPushActionListener;

class ThirdPushManager$3 implements IPushActionListener {
    private ThirdPushManager manager;

    ThirdPushManager$3(ThirdPushManager manager) {}

    @Override
    public void onStateChanged(int state) {}
}
