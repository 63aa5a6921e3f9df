/*
 * Registers with MiPushClient only when both app id and key are non-empty and the calling process
 * is the app's main process. The registration id is not read here; it arrives later through
 * MiPushReceiver's register command callbacks, which set the token. unregisterPush forwards to
 * MiPushClient with the shared context.
 */
package com.obvadex.push.helper.xiaomi;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.obvadex.push.config.ObvaDexPush;
import com.obvadex.push.utils.L;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class MiPushHelper {
    private static MiPushHelper instance;

    private MiPushHelper() {

    }

    public static MiPushHelper getInstance() {
        if (null == instance) {
            synchronized (MiPushHelper.class) {
                if (instance == null) {
                    instance = new MiPushHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 仅在应用主进程中注册推送
     */
    private boolean shouldInit() {
        // The current process counts as main only if a running entry has our pid and a process
        // name equal to the package name; a process named "com.example.app:push" for package
        // "com.example.app" fails the name test and gives false.
        ActivityManager am = ((ActivityManager) ObvaDexPush.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE));
        // A null ActivityManager gives false, so registration is skipped.
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = ObvaDexPush.getInstance().getContext().getPackageName();
            int myPid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }


    public void init(String miPuspAppId, String miPuspAppKey) {
        if (!TextUtils.isEmpty(miPuspAppId) && !TextUtils.isEmpty(miPuspAppKey)) {
            // When shouldInit is false, init returns without any L.e call, unlike the
            // missing-credentials case.
            if (shouldInit()) {
                MiPushClient.registerPush(ObvaDexPush.getInstance().getContext(), miPuspAppId, miPuspAppKey);
            }
        } else {
            L.e("小米推送暂未初始化,请初始化小米推送,设置appid,和apkey");
        }
    }

    /**
     * 小米撤销Token方法，用于关闭对应的推送功能
     */
    public void unregisterPush() {
        MiPushClient.unregisterPush(ObvaDexPush.getInstance().getContext());
    }
}
