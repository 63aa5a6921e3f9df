// Stand-in for the LeCloud recorder SDK (com.letv.recorder / com.letv.whatslive): the parts missing from the first commit; its encoder is native code that does not load under Robolectric.
// The recorder log: each level goes to android.util.Log under one tag.
package com.letv.recorder.util;

import android.util.Log;

public class LeLog {
    private static final String TAG = "LetvRecorder";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
