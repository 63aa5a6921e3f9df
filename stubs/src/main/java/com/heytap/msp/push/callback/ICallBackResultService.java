// Stand-in for the OPPO/HeyTap push SDK (com.heytap.msp.push.callback, not served by Maven
// Central): the app's callback for registration and status results; code 0 is success.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String result);
}
