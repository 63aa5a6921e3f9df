// Stand-in for a missing part of the Baidu music SDK's Alipay bridge (com.baidu.music.payment.alipay):
// tells whether the Alipay secure pay service is installed on the device.
package com.baidu.music.payment.alipay;

import android.content.Context;
import android.content.pm.PackageManager;

public class MobileSecurePayHelper {
    static final String SERVICE_PACKAGE = "com.alipay.android.app";

    private final Context mContext;

    public MobileSecurePayHelper(Context context) {
        mContext = context;
    }

    public boolean detectMobile_sp() {
        try {
            mContext.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
