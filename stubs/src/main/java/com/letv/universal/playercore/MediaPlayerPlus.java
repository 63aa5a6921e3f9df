// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// The core player, plain: it decodes and draws nothing and opens no connection. It walks the
// player states and reports them to its listener on the main thread in order: prepareAsync ->
// 1 (prepared), 4 (ready); start -> 2 (first frame), 5 (playing); seekTo -> 3 (seek done). The
// media being empty, the player is complete (status 5) once it has started.
package com.letv.universal.playercore;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.letv.universal.iplay.IPlayer;
import com.letv.universal.iplay.OnPlayStateListener;

public class MediaPlayerPlus implements IPlayer {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_INITIALIZED = 1;
    public static final int STATUS_PREPARING = 2;
    public static final int STATUS_PREPARED = 3;
    public static final int STATUS_STARTED = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_PAUSED = 6;
    public static final int STATUS_STOPPED = 7;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int decoderMode;
    private Context context;
    private Surface surface;
    private OnPlayStateListener listener;
    private String url;
    private Bundle cdeSource;
    private int status = STATUS_IDLE;
    private long position;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private final Bundle params = new Bundle();

    public MediaPlayerPlus(int decoderMode) {
        this.decoderMode = decoderMode;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** A source given through the CDE bundle ("url" or "path"). */
    public void setDataSource(Bundle bundle) {
        cdeSource = bundle;
        String u = bundle.getString("url");
        setDataSource(u != null ? u : bundle.getString("path"));
    }

    public Object getAttribute() {
        return params;
    }

    public long getBufferPercentage() {
        return 0;
    }

    public long getCurrentPosition() {
        return position;
    }

    /** Nothing is decoded, so the media lasts 0 ms. */
    public long getDuration() {
        return 0;
    }

    public String getPlayerId() {
        return "mediaplayerplus";
    }

    public int getStatus() {
        return status;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public void init() {
        status = STATUS_IDLE;
        position = 0;
    }

    public boolean isPlaying() {
        return status == STATUS_STARTED;
    }

    public void pause() {
        if (status == STATUS_STARTED)
            status = STATUS_PAUSED;
    }

    public int prepareAsync() {
        if (url == null || (status != STATUS_INITIALIZED && status != STATUS_STOPPED))
            return -1;
        status = STATUS_PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (status != STATUS_PREPARING)
                    return;
                status = STATUS_PREPARED;
                report(1);
                report(4);
            }
        });
        return 0;
    }

    public void regain() {
        if (status == STATUS_PAUSED)
            start();
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        status = STATUS_IDLE;
        url = null;
        surface = null;
        listener = null;
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        status = STATUS_IDLE;
        url = null;
        cdeSource = null;
        position = 0;
    }

    public void seekTo(long msec) {
        position = Math.max(0, Math.min(msec, getDuration()));
        if (status >= STATUS_PREPARED) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    report(3);
                }
            });
        }
    }

    public void setDataSource(String url) {
        if (url == null || url.length() == 0)
            return;
        this.url = url;
        status = STATUS_INITIALIZED;
    }

    public void setDisplay(Surface surface) {
        this.surface = surface;
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        this.listener = listener;
    }

    public void setParameter(String uuid, Bundle extra) {
        if (extra == null)
            return;
        String key = extra.getString("key");
        int[] values = extra.getIntArray("values");
        if ("decoder".equals(key) && values != null && values.length > 0)
            decoderMode = values[0];
        else if (key != null)
            params.putIntArray(key, values);
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void start() {
        if (status != STATUS_PREPARED && status != STATUS_PAUSED && status != STATUS_COMPLETED)
            return;
        final boolean first = status == STATUS_PREPARED;
        status = STATUS_STARTED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (status != STATUS_STARTED)
                    return;
                if (first)
                    report(2);
                report(5);
                position = getDuration();
                status = STATUS_COMPLETED;
            }
        });
    }

    public void stop() {
        if (status >= STATUS_PREPARING)
            status = STATUS_STOPPED;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean suspend() {
        if (status != STATUS_STARTED)
            return false;
        status = STATUS_PAUSED;
        return true;
    }

    private void report(int state) {
        OnPlayStateListener l = listener;
        if (l != null)
            l.videoState(state, null);
    }
}
