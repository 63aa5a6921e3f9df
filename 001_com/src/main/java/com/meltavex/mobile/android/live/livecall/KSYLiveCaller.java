/*
 * An abstract base for a call session that keeps three flags, isOnCalling, isRegistering and
 * isRegistered, and reports changes as OnKSYLiveCallerCallback codes through dispatchEvent to the
 * callback given by setCallback. Subclasses supply the auth string and the display surface.
 * register() parses the auth string with LiveCallAuthUrlParser and is guarded against re-entry by
 * isRegistering. The private result handlers update the flags before dispatching, and after a
 * reset or a failed registration they post a new register() through the shared Handler 2000 ms
 * later. startCall, answerCall, stopCall and rejectCall log and return true.
 */
package com.meltavex.mobile.android.live.livecall;

import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;

import com.meltavex.mobile.android.ui.view.LogMonitor;

public abstract class KSYLiveCaller implements ILiveCaller {

    private static final String TAG = "KSYLiveCaller";
    private static final String RTC_SERVER_URL = "https://rtc.vcloud.ks-live.com:6001";

    /**
     * Handler() with no Looper argument binds to the Looper of the thread that builds the caller,
     * so the delayed re-registrations run on that thread. The caller must be constructed on a
     * thread that has a Looper.
     */
    protected Handler handler = new Handler();
    protected OnKSYLiveCallerCallback callback;

    protected boolean isOnCalling = false;
    /**
     * Set while a registration is in progress. register() returns early while it is set, so both
     * the result handler and the invalid-auth path must clear it, or no later registration can
     * start.
     */
    protected boolean isRegistering = false;
    protected boolean isRegistered = false;

    protected abstract String getAuthStr();

    protected abstract boolean isSurfaceReady();

    protected abstract SurfaceView getDisplaySurface();

    /** 预览用的 Surface，默认就是显示的 Surface */
    protected SurfaceView getSurfaceView() {
        return getDisplaySurface();
    }

    /** 推流端的 streamer；播放端没有 */
    protected com.ksyun.media.rtc.kit.KSYRtcStreamer getStreamer() {
        return null;
    }

    /** 连麦用的推流地址，默认就是鉴权串 */
    protected String getStreamUrl() {
        return getAuthStr();
    }

    /** 连麦时是否同时录制 */
    protected boolean isRecordingEnabled() {
        return false;
    }

    /**
     * Both flags are cleared before the delayed register(), otherwise the isRegistering guard
     * would drop the retry. CODE_RESET goes out first, so listeners see the reset before the new
     * attempt.
     */
    private void restartRegister() {
        isRegistered = false;
        isRegistering = false;
        dispatchEvent(OnKSYLiveCallerCallback.CODE_RESET);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                register();
            }
        },2 * 1000);
    }

    private void notifyCallStopped() {
        isOnCalling = false;
        dispatchEvent(OnKSYLiveCallerCallback.CODE_CALL_STOPPED);
    }

    /**
     * The flag changes before dispatch, so a listener that calls isOnCalling() inside the callback
     * sees the new state. On failure, args[0] carries the error code.
     */
    private void handleCallStartResult(boolean success, int code) {
        if (success) {
            isOnCalling = true;
            dispatchEvent(OnKSYLiveCallerCallback.CODE_CALL_STARTED);
        } else {
            isOnCalling = false;
            dispatchEvent(OnKSYLiveCallerCallback.CODE_CALL_FAILED, code);
        }
    }

    private void clearCallingState(int code) {
        isOnCalling = false;
    }

    private void notifyRemoteCall(String roomId) {
        dispatchEvent(OnKSYLiveCallerCallback.CODE_REMOTE_CALL, roomId);
    }

    /**
     * isRegistering is cleared in both outcomes. A failure schedules one retry 2000 ms later, and
     * the retry is skipped if registration succeeded in the meantime. Each further failure
     * schedules another retry.
     */
    private void handleRegisterResult(boolean success, int code) {
        isRegistering = false;
        if (success) {
            isRegistered = true;
            dispatchEvent(OnKSYLiveCallerCallback.CODE_REGISTER_SUCCESS);
        } else {
            isRegistered = false;
            dispatchEvent(OnKSYLiveCallerCallback.CODE_REGISTER_FAILED, code);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isRegistered()) {
                        register();
                    }
                }
            }, 2 * 1000);
        }
    }

    private void endCall() {
        notifyCallStopped();
    }

    /**
     * An internal error drops the registration as well as the call state, so callers must register
     * again after CODE_CALL_ERROR.
     */
    private void handleCallError(int code) {
        isRegistered = false;
        if (isOnCalling()) {
            isOnCalling = false;
        }
        dispatchEvent(OnKSYLiveCallerCallback.CODE_CALL_ERROR,code);
    }

    @Override
    public void onNetAvailable() {
        Log.d(TAG,"onNetAvailable");
        LogMonitor.INSTANCE.log("LiveCall onNetAvailable");
    }

    @Override
    public final boolean rejectCall() {
        Log.d(TAG,"rejectCall");
        LogMonitor.INSTANCE.log("LiveCall rejectCall");
        boolean ret = true;
        return ret;
    }

    @Override
    public final void unRegister() {
        Log.d(TAG,"unRegister");
        LogMonitor.INSTANCE.log("LiveCall unRegister");
        isRegistered = false;
    }

    @Override
    public final boolean stopCall() {
        Log.d(TAG,"stopCall");
        LogMonitor.INSTANCE.log("LiveCall stopCall");
        boolean ret = true;
        return ret;
    }

    @Override
    public void onNetUnavailable() {
        Log.d(TAG,"onNetUnavailable");
        LogMonitor.INSTANCE.log("LiveCall onNetUnavailable");
    }

    @Override
    public LiveCallConfig.LiveCallWinRect getWinRect() {
        return LiveCallConfig.getWinRect(getDisplaySurface(), 0,0);
    }

    /**
     * Events are dropped while no callback is set. The varargs reach the listener as an array, for
     * example {code} for CODE_CALL_FAILED.
     */
    protected void dispatchEvent(int what, Object... args) {
        if (callback != null) {
            callback.onCallerEvent(what,args);
        }
    }

    @Override
    public final boolean isRegistered() {
        return isRegistered;
    }

    @Override
    public final boolean isOnCalling() {
        Log.d(TAG,"isOnCalling = " + isOnCalling);
        LogMonitor.INSTANCE.log("LiveCall isOnCalling = " + isOnCalling);
        return isOnCalling;
    }



    /**
     * Subclasses that override this must call super to keep the teardown order: stop the call
     * first, then unregister.
     */
    @Override
    public void onDestroy() {
        // 停止呼叫请求(如果有)，然后取消注册
        Log.d(TAG,"onDestroy");
        LogMonitor.INSTANCE.log("LiveCaller" + " onDestroy" );
        if (isOnCalling()) {
            stopCall();
        }
        if (isRegistered()) {
            unRegister();
        }
    }

    @Override
    public final void onReset() {
    }

    /**
     * When the auth string parses as valid, isRegistering stays set until handleRegisterResult
     * clears it. When it is invalid, the flag is cleared at once so that a later register() call
     * is not blocked.
     */
    @Override
    public final void register() {
        Log.d(TAG, "register authStr = " + getAuthStr());
        if (isRegistering) {
            Log.d(TAG, "register isRegistering return");
            return;
        }
        isRegistering = true;
        LogMonitor.INSTANCE.log("LiveCall register" + "\n" + "authStr = " + getAuthStr());
        LiveCallAuthUrlParser authUrlParser = new LiveCallAuthUrlParser(getAuthStr());
        authUrlParser.parse();
        if (authUrlParser.isInvalid()) {
            // 鉴权无效，直接返回
            Log.e(TAG,"register authUrl is invalid");
            isRegistering = false;
            return;
        } else {
            Log.i(TAG, "register " + authUrlParser.toString());
        }
    }

    /** Registered, or a registration is under way. */
    public final boolean isInitialized() {
        return isRegistered || isRegistering;
    }

    /** Starts the caller: registers it with the call server. */
    public final void init() {
        register();
    }

    @Override
    public void setCallback(OnKSYLiveCallerCallback callback) {
        this.callback = callback;
    }

    /**
     * roomID is only logged, and the method returns true whatever it is given.
     */
    @Override
    public final boolean startCall(String roomID) {
        Log.d(TAG,"startCall remoteID = " + roomID);
        LogMonitor.INSTANCE.log("LiveCall startCall remoteID = " + roomID);
        boolean ret = true;
        return ret;
    }

    @Override
    public final boolean answerCall() {
        Log.d(TAG,"answerCall");
        LogMonitor.INSTANCE.log("LiveCall answerCall");
        boolean ret = true;
        return ret;
    }



}
