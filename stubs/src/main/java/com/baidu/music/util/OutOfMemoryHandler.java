// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.util): keeps the application
// context through which the SDK reports running out of memory.
package com.baidu.music.util;

import android.content.Context;

public class OutOfMemoryHandler {
    private static Context sContext;

    private OutOfMemoryHandler() {
    }

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }
}
