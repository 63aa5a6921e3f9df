// Stand-in for Tencent LiteAV player SDK (com.tencent.rtmp): its players are native code that does not load under Robolectric.
// Hears an on-demand player's events and network status.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
