/*
 * Listener passed when init turns on vivo push; it ignores every state change.
 */
package com.meltavex.mobile.android.talk;

import com.vivo.push.IPushActionListener;

class ThirdPushManager$1 implements IPushActionListener {
    private ThirdPushManager manager;

    ThirdPushManager$1(ThirdPushManager manager) {}

    @Override
    public void onStateChanged(int state) {}
}
