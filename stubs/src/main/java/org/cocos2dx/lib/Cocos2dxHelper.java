// Stand-in for the Cocos2d-x game engine (org.cocos2dx.lib): the engine is native code that does not load under Robolectric.
// Static helpers the game calls: the running activity, keeping the screen on, ending the process.
package org.cocos2dx.lib;

import android.app.Activity;
import android.view.WindowManager;

public class Cocos2dxHelper {
    private static Activity sActivity;

    static void init(Activity activity) {
        sActivity = activity;
    }

    static void onActivityDestroyed(Activity activity) {
        if (sActivity == activity)
            sActivity = null;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void setKeepScreenOn(final boolean on) {
        final Activity activity = sActivity;
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (on)
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                else
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    public static void terminateProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
