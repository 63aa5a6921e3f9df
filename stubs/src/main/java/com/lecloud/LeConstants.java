// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// Holds the context the SDK was initialised with.
package com.lecloud;

import android.content.Context;

public class LeConstants {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }
}
