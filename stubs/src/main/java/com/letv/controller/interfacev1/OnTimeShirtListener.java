// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// Hears the time-shift answers of a live stream.
package com.letv.controller.interfacev1;

import android.os.Bundle;

import java.util.Date;

public interface OnTimeShirtListener {
    void onGetTimeShirtError(int state, Bundle bundle);

    void onGetTimeShirtPosition(Date beginTime, Date endTime, Date position);

    void onGetTimeShirtUrl(String url);
}
