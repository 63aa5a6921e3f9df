// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// A player.
package com.letv.universal.iplay;

import android.os.Bundle;
import android.view.Surface;

public interface IPlayer {
    Object getAttribute();

    long getBufferPercentage();

    long getCurrentPosition();

    long getDuration();

    String getPlayerId();

    int getStatus();

    int getVideoHeight();

    int getVideoWidth();

    void init();

    boolean isPlaying();

    void pause();

    int prepareAsync();

    void regain();

    void release();

    void reset();

    void seekTo(long msec);

    void setDataSource(String url);

    void setDisplay(Surface surface);

    void setOnPlayStateListener(OnPlayStateListener listener);

    void setParameter(String uuid, Bundle extra);

    void setVolume(float left, float right);

    void start();

    void stop();

    boolean suspend();
}
