/*
 * Callback that OppoPushHelper passes to HeytapPushManager.register. A register result with code 0
 * carries the registration id, which is handed to ObvaDexPush and its push receiver as the token.
 * The status callbacks only pass their values to L.d, and the unregister and push-time callbacks
 * are empty.
 */
package com.obvadex.push.helper.oppo;

import com.obvadex.push.config.ObvaDexPush;
import com.obvadex.push.utils.L;
import com.heytap.msp.push.callback.ICallBackResultService;

public class DiyPushCallBack implements ICallBackResultService {

    @Override
    public void onGetPushStatus(int code, int status) {
        L.d("oppo推送",code+"状态"+status);
    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
        L.d("oppo推送2",code+"状态"+status);
    }

    @Override
    public void onRegister(int i, String s) {
        L.d("oppo推送",i+"状态"+s);
        // Any non-zero code, for example 1, leaves the stored token as it was and goes no further
        // than the L.d call above.
        if (i==0){
            //注册成功
            ObvaDexPush.getInstance().setPushToken(s);
            L.d("OppoToken", s );
            ObvaDexPush.getInstance().getPushReceiver().onNotificationTokenChange(s);
        }
    }

    @Override
    public void onUnRegister(int i) {

    }

    @Override
    public void onSetPushTime(int i, String s) {

    }
}
