/*
 * Throttles clicks through one shared timestamp and checks whether WeChat is installed and
 * supports its API. Both throttle methods read and write the same lastClickTime, so a click
 * accepted by one also blocks the other. The alias methods simply delegate to these two checks.
 */
package com.meltavex.mobile.android.tokenmoney;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class TokenMoneyUtil {
    /**
     * Starts at 0, and elapsedRealtime counts from boot, so the first call is accepted.
     */
    private static long lastClickTime;

    public synchronized static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        // A rejected click leaves the timestamp unchanged, so the window is measured from the last
        // accepted click.
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    public synchronized static boolean isFastClickWithin(double msec){
        long time = SystemClock.elapsedRealtime();
        // The argument is scaled by 1000, so it is read as seconds: 0.5 blocks repeats within 500
        // ms.
        if (time - lastClickTime < (msec * 1000)) {
            return true;
        }
        lastClickTime = time;
        return false;

    }


    /** 同 isFastClick: 一秒内的重复点击返回 true */
    public static boolean shouldIntercept() {
        return isFastClick();
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    /** 同 isWeixinReady: 微信已安装且支持支付接口 */
    public static boolean isWxInstalled(Activity activity) {
        return isWeixinReady(activity);
    }

    public static boolean isWeChatInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Both checks must pass; an installed WeChat that lacks API support gives false.
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

   public static boolean isWeixinReady(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }
}
