// Stand-in for Tencent TRTC SDK (com.tencent.trtc): its engine is native code that does not load under Robolectric.
// A plain engine: it keeps its settings, captures, sends and renders nothing (custom-capture frames
// only reach the local render listener), and answers each room
// operation on the main thread in call order (enterRoom -> onEnterRoom, exitRoom -> onExitRoom,
// and so on); no remote user ever enters.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {
    private static TRTCCloud instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams params;
    private TRTCCloudDef.TRTCVideoEncParam encParam;
    private TRTCCloudDef.TRTCPublishCDNParam cdnParam;
    private TRTCCloudDef.TRTCTranscodingConfig transcodingConfig;
    private TRTCCloudListener.TRTCVideoRenderListener localRenderListener;
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<String, TXCloudVideoView>();
    private final Map<String, Integer> remoteFillModes = new HashMap<String, Integer>();
    private boolean customVideoCapture;
    private boolean localAudio;
    private boolean localPreview;
    private boolean inRoom;
    private long enterTime;

    private TRTCCloud(Context context) {
        this.context = context;
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null)
            instance = new TRTCCloud(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.handler.removeCallbacksAndMessages(null);
            instance.listener = null;
            instance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        if (params == null)
            return;
        this.params = params;
        inRoom = true;
        enterTime = System.currentTimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (inRoom && listener != null)
                    listener.onEnterRoom(Math.max(1, System.currentTimeMillis() - enterTime));
            }
        });
    }

    public void exitRoom() {
        if (!inRoom)
            return;
        inRoom = false;
        remoteViews.clear();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onExitRoom(0);
            }
        });
    }

    public void enableCustomVideoCapture(boolean enable) {
        customVideoCapture = enable;
    }

    public int setLocalVideoRenderListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoRenderListener listener) {
        localRenderListener = listener;
        return 0;
    }

    /**
     * A frame of the app's own capture (enableCustomVideoCapture(true)). Nothing is sent anywhere;
     * the frame goes to the local render listener, as the SDK's local preview does.
     */
    public void sendCustomVideoData(TRTCCloudDef.TRTCVideoFrame frame) {
        if (!customVideoCapture || frame == null)
            return;
        TRTCCloudListener.TRTCVideoRenderListener l = localRenderListener;
        if (l != null)
            l.onRenderVideoFrame(params != null ? params.userId : "", 0, frame);
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        encParam = param;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        localPreview = true;
    }

    public void stopLocalPreview() {
        localPreview = false;
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        if (userId != null)
            remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    public void setRemoteViewFillMode(String userId, int mode) {
        remoteFillModes.put(userId, mode);
    }

    public void startPublishCDNStream(TRTCCloudDef.TRTCPublishCDNParam param) {
        cdnParam = param;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onStartPublishCDNStream(0, "");
            }
        });
    }

    public void stopPublishCDNStream() {
        if (cdnParam == null)
            return;
        cdnParam = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onStopPublishCDNStream(0, "");
            }
        });
    }

    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
        transcodingConfig = config;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onSetMixTranscodingConfig(0, "");
            }
        });
    }

    /** Takes {"roomId":..,"userId":..}; answers onConnectOtherRoom with that user. */
    public void ConnectOtherRoom(String param) {
        String userId = "";
        int err = 0;
        String msg = "";
        try {
            userId = new JSONObject(param).optString("userId", "");
        } catch (Exception e) {
            err = -1;
            msg = "bad param";
        }
        final String u = userId;
        final int e = err;
        final String m = msg;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onConnectOtherRoom(u, e, m);
            }
        });
    }

    public void DisconnectOtherRoom() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onDisConnectOtherRoom(0, "");
            }
        });
    }
}
