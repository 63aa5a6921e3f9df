// Stand-in for a missing part of the Baidu music SDK's Alipay bridge (com.baidu.music.payment.alipay):
// the pay screen's result, a string such as "resultStatus={9000};memo=...;result=...".
package com.baidu.music.payment.alipay;

public interface MobileSecurePayer$PayCallback {
    void onFinish(String result);
}
