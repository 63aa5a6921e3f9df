/*
 * Registers the app with device-vendor push services and reports their tokens through
 * ServiceProvider.addToken. init must run first, since it stores the context the other methods
 * use. registerAllPush either restarts registration when a vendor's token in Variables is null or
 * re-uploads the cached token. unregisterUnusedPush stops other vendors' push services, and
 * clearPushNotifications clears Xiaomi notifications. Vendor checks are separate ifs, so every
 * matching branch runs.
 */
package com.meltavex.mobile.android.talk;

import android.content.Context;
import android.content.Intent;

import com.coloros.mcssdk.PushManager;
import com.huawei.android.pushagent.PushService;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.news.HuaweiPushReceiver;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.SysUtils;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.push.service.XMPushService;

public class ThirdPushManager {

    private static String APP_ID = "YOUR_XIAOMI_APP_ID";
    private static String APP_KEY = "YOUR_XIAOMI_APP_KEY";
    private static String xiaomiVendor = "xiaomi";
    private static String placeholderToken = "";

    private static String oppoAppKey = "YOUR_OPPO_APP_KEY";
    private static String oppoAppSecret = "YOUR_OPPO_APP_SECRET";

    private static String xmPushServiceName = "com.meltavex.mobile.android.XMPushService";
    private static String hwPushServiceName = "com.meltavex.mobile.android.HWPushService";
    private Context context;

    private ThirdPushManager() {
        super();
    }

    /**
     * The byte constructor lets the holder class build the instance while the no-argument one
     * stays private.
     */
    ThirdPushManager(byte b) {
        this();
    }

    public static ThirdPushManager getInstance() {
        return ThirdPushManager$SingletonCreator.instance;
    }

    /**
     * Used by the Oppo registration callback and the no-vendor upload so those results get logged.
     */
    INetResponse tokenCallback = new ThirdPushManager$4(this);

    public final void registerAllPush() {
        if (SysUtils.isPhoneBrand(xiaomiVendor)) {
            // A null token means registration has not completed, so it is started again; otherwise
            // the known token is only re-sent.
            if(Variables.xiaomiPushToken == null) {
                MiPushClient.registerPush(context, APP_ID, APP_KEY);
            } else {
                ServiceProvider.addToken(Variables.xiaomiPushToken, 21, 1, null);
            }
        }
        if (SysUtils.isHuawei()) {
            if (Variables.huaweiPushToken == null) {
                // This branch fetches the token with the application context, not the stored one.
                HuaweiPushReceiver
                .getToken(RenrenApplication.getContext());
            } else {
                ServiceProvider.addToken(Variables.huaweiPushToken, 21, 2, null);
            }
        }
        if (SysUtils.isVivo()) {
            if(Variables.vivoPushToken == null){
                PushClient.getInstance(context).turnOnPush(new ThirdPushManager$3(this));
            }else{
                ServiceProvider.addToken(Variables.vivoPushToken, 21, 2, null);
            }
        }
        if (SysUtils.isOppo()) {
            if(Variables.oppoPushToken == null){
                PushManager.wY().xf();
            }else{
                ServiceProvider.addToken(Variables.oppoPushToken, 21, 2, null);
            }
        }
    }

    public final void unregisterUnusedPush() {
        // Each vendor's push service is stopped only on devices that are not that vendor.
        if (!SysUtils.isPhoneBrand(xiaomiVendor)) {
            Intent intent = new Intent(context, XMPushService.class);
            context.stopService(intent);
        }
        if (!SysUtils.isHuawei()) {
            Methods.logInfo("ThirdPushManager","close Huawei push");
            Intent intent = new Intent(context, PushService.class);
            context.stopService(intent);
        }
        if (!SysUtils.isOppo()) {
            Intent intent = new Intent(context, com.coloros.mcssdk.PushService.class);
            context.stopService(intent);
        }
        // When no supported vendor matches, the literal "0" is uploaded instead of a device token.
        if (!SysUtils.isPhoneBrand(xiaomiVendor) && !SysUtils.isHuawei() && !SysUtils.isOppo() && !SysUtils.isVivo()) {
            ServiceProvider.addToken("0", 21, 0, tokenCallback);
        }
    }

    public final void clearPushNotifications() {
        if (SysUtils.isPhoneBrand(xiaomiVendor)) {
            MiPushClient.clearNotification(context);
        }
    }

    public final void init(Context context){
        this.context = context;
        // Outside the main process only the context is stored and no vendor registration starts.
        if(SysUtils.isMainProcess(context)){
            if (SysUtils.isPhoneBrand(xiaomiVendor)) {
                MiPushClient.registerPush(context, APP_ID, APP_KEY);
            }
            if (SysUtils.isHuawei()) {
                com.huawei.android.pushagent.api.PushManager.requestToken(context);
            }
            if (SysUtils.isVivo()) {
                PushClient.getInstance(context).initialize();
                PushClient.getInstance(context).turnOnPush(new ThirdPushManager$1(this));
            }
            if (SysUtils.isOppo()) {
                PushManager.wY().a(context, oppoAppKey, oppoAppSecret, new ThirdPushManager$2(this));
            }
        }
    }
}
