// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// Starts and stops the SDK: init records the application context; no local proxy server is run.
package com.letv.proxy;

import android.content.Context;

import com.lecloud.LeConstants;

public class LeCloudProxy {
    public static synchronized void init(Context context) {
        LeConstants.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static synchronized void destory() {
        LeConstants.setContext(null);
    }
}
