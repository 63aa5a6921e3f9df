// Stand-in for a missing part of the Baidu music SDK's Alipay bridge (com.baidu.music.payment.alipay).
// No pay service is reachable here, so every payment answers unpaid: the callback gets status 4000
// (payment failed) on the activity's UI thread.
package com.baidu.music.payment.alipay;

import android.app.Activity;

public class MobileSecurePayer {
    static final String RESULT_NOT_PAID = "resultStatus={4000};memo=pay service unavailable;result=";

    public void pay(String orderInfo, final MobileSecurePayer$PayCallback callback, Activity activity) {
        if (callback == null) {
            return;
        }
        Runnable answer = new Runnable() {
            @Override
            public void run() {
                callback.onFinish(RESULT_NOT_PAID);
            }
        };
        if (activity != null) {
            activity.runOnUiThread(answer);
        } else {
            answer.run();
        }
    }
}
