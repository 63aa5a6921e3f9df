/*
 * Callback given to the Oppo push manager during init. All methods but cx are empty. cx receives
 * the registration id and caches it in Variables.oppoPushToken, so later registerAllPush calls
 * re-upload it instead of registering again. It also sends the id to the server through addToken
 * with the manager's logging tokenCallback.
 */
package com.meltavex.mobile.android.talk;

import com.coloros.mcssdk.callback.PushCallback;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;

class ThirdPushManager$2 implements PushCallback {
    private ThirdPushManager manager;

    ThirdPushManager$2(ThirdPushManager manager) {
        this.manager = manager;
    }

    @Override
    public void xG() {

    }

    @Override
    public void xE() {

    }

    @Override
    public void xB() {

    }

    @Override
    public void xA() {

    }

    @Override
    public void xD() {

    }

    @Override
    public void xF() {

    }

    @Override
    public void xC() {

    }

    @Override
    public void xI() {

    }

    @Override
    public void xw() {

    }

    @Override
    public void xy() {

    }

    @Override
    public void xH() {

    }

    @Override
    public void xz() {

    }

    @Override
    public void xx() {

    }

    @Override
    public void cx(String registerId) {
        Variables.oppoPushToken = registerId;
        // 21 and 23 are fixed arguments; manager is the field set by the constructor and is read
        // here.
        ServiceProvider.addToken(registerId, 21, 23, manager.tokenCallback);
    }
}
