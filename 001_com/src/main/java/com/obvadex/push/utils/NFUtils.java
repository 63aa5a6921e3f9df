/*
 * Checks through AppOpsManager reflection whether the app may post notifications, and defaults to
 * allowed when the check cannot run.
 */
package com.obvadex.push.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NFUtils {
    private static NFUtils instance = null;
    public static NFUtils getInstance(){
        if (instance == null){
            synchronized (NFUtils.class){
                if (instance == null)
                    instance = new NFUtils();
            }
        }
        return instance;
    }

    private NFUtils(){}

    /**
     * APP通知是否打开
     */
    public boolean isNotificationEnable(Context context) {
        // Calls checkOpNoThrow with the OP_POST_NOTIFICATION code and this app's uid and package.
        // It returns true when the mode is 0 (AppOpsManager.MODE_ALLOWED), and any exception also
        // returns true.
        try {
            int currentApiVersion = Build.VERSION.SDK_INT;
            AppOpsManager mAppOps = null;
            if (currentApiVersion >= 19){
                mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            }
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            // Below API 19 the method reference stays null, so the invoke below throws and the
            // catch yields true.
            if (currentApiVersion >= 19) {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
            }

            Method checkOpNoThrowMethod = null;
            if (currentApiVersion >= 19) {
                checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                        String.class);
            }

            Field opPostNotificationValue = null;
            int value = 0;
            if (currentApiVersion >= 19) {
                opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // OP_POST_NOTIFICATION is static, so the object passed to get is ignored.
                value = (Integer)opPostNotificationValue.get(Integer.class);
            }

            return ((Integer)checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
