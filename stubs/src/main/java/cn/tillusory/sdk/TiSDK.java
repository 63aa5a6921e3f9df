// Stand-in for the Tillusory beauty SDK (cn.tillusory.sdk): its face tracking and filters are native code that does not load under Robolectric.
// Takes the licence key and the application context; with no engine here it only records them.
package cn.tillusory.sdk;

import android.content.Context;

public class TiSDK {
    private static String sKey;
    private static Context sContext;

    public static synchronized void initSDK(String key, Context context) {
        if (key == null || context == null)
            throw new IllegalArgumentException("key and context must not be null");
        sKey = key;
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized boolean isInitialized() {
        return sKey != null;
    }

    public static synchronized Context getContext() {
        return sContext;
    }
}
