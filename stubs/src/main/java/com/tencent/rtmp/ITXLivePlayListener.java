// Stand-in for Tencent LiteAV player SDK (com.tencent.rtmp): its players are native code that does not load under Robolectric.
// Hears a player's events and network status.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
