/*
 * Runs a SIP-style call session on top of RtcWrapper. registerRTC sends an HTTPS auth request, and
 * its listener initializes and registers the engine. startCall queries the callee's domain over
 * HTTPS, and its listener starts the engine call. The engine reports back through the
 * RTCEngineEventListener callbacks implemented here. Progress is kept in the atomic callStatus,
 * which caller threads, HTTP listeners, engine callbacks and executor tasks all set. Blocking
 * engine calls go through one single-thread executor. Results reach the app as messages handled by
 * EventHandler on the main looper. Video, audio and auth settings are read when registration
 * initializes the engine, so they must be set before registerRTC.
 */
package com.ksyun.media.rtc.kit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ksyun.media.rtc.network.NetworkMonitor;
import com.ksyun.media.rtc.stats.StatsReporter;
import com.ksyun.media.streamer.framework.AudioBufFormat;
import com.ksyun.media.streamer.framework.AudioBufFrame;
import com.ksyun.media.streamer.framework.ImgBufFrame;
import com.ksyun.media.streamer.framework.ImgTexFormat;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.util.gles.GLRender;
import com.ksyun.media.streamer.util.https.HttpResponseListener;
import com.ksyun.media.streamer.util.https.KsyHttpConnection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class RTCClient implements RtcWrapper.RTCEngineEventListener {
    static String TAG = RTCClient.class.getSimpleName();

    /**
     * Event codes are positive and error codes are negative. EventHandler sends each code to the
     * event or the error listener according to its sign.
     */
    public static final int RTC_EVENT_REGISTED = 1;
    public static final int RTC_EVENT_UNREGISTED = 2;
    public static final int RTC_EVENT_STARTED = 3;
    public static final int RTC_EVENT_STOPPED = 4;
    public static final int RTC_EVENT_CALL_COMMING = 5;

    public static final int RTC_ERROR_AUTH_FAILED = -1;
    public static final int RTC_ERROR_REGISTED_FAILED = -2;
    public static final int RTC_ERROR_STARTED_FAILED = -3;
    public static final int RTC_ERROR_SERVER_ERROR = -4;
    public static final int RTC_ERROR_CONNECT_FAIL = -5;

    /**
     * onCallStart retries this code every 2 seconds, up to maxCallRetry times, while a call is
     * still pending.
     */
    public static final int RTC_RESPOSE_ERROR_CAN_NOT_CONNECT_CALLEE = 486;
    //对端不在线

    public static final int RTC_RESPOSE_ERROR_USER_NO_ONLINE = 420;

    //超时
    public static final int RTC_RESPOSE_ERROR_TIMER_OUT_ = 408;

    //请求无对应的被叫信息
    public static final int RTC_RESPOSE_ERROR_NO_USER_ = 404;

    //服务器无法访问
    public static final int RTC_RESPOSE_ERROR_NETWORK_DISCONNECT = 477;

    //通话过程中断开
    public static final int RTC_RESPOSE_ERROR_CALL_BREAK = -1004;

    //通话连接超时
    public static final int RTC_RESPOSE_ERROR_CALL_TIME_OUT = -1005;

    //注册时Auth返回异常
    public static final int RTC_RESPOSE_ERROR_REGISTER_AUTH_FAILED = -1001;

    //注册时Auth返回成功，但解析异常
    public static final int RTC_RESPOSE_ERROR_REGISTER_AUTH_PARSE_FAILED = -1002;

    //通话开始时，解析域名查询失败
    public static final int RTC_RESPOSE_ERROR_STARTED_FAILED_PARSE_FAILED = -1003;

    //成功
    public static final int RTC_RESPOSE_SUCCESS = 200;

    //业务服务器错误
    public static final int RTC_RESPOSE_ERROR_SERVER_ERROR = 500;

    //业务服务器连接超时
    public static final int RTC_RESPOSE_ERROR_SERVER_TIMEOUT = 504;

    private static final boolean LOG_ENABLED = true;
    private static final String DOMAIN_QUERY_URL = "https://signal.example:6001/querydomain?sipuid=";

    public static final int RTCErrorNone = 0;
    public static final int RTCErrorUnknown = -2;
    public static final int RTCErrorFatal = -1;
    public static final int RTCErrorInvalidParam = -3;
    public static final int RTCErrorSDKFail = -4;
    public static final int RTCErrorNotSupport = -5;
    public static final int RTCErrorInvalidState = -6;
    public static final int RTCErrorLackOfResource = -7;
    public static final int RTCErrorWarn = 100;
    public static final int RTCErrorBusy = 101;

    /**
     * The states are compared by order, for example ">= STATE_REGISTERED" and "< STATE_IN_CALL",
     * so the numeric order of these values matters.
     */
    private static final int STATE_IDLE = 0;
    static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARED = 1;
    private static final int STATE_REGISTERED = 2;
    private static final int STATE_UNREGISTERING= 3;
    static final int STATE_CALLING = 4;
    private static final int STATE_RINGING = 5;
    private static final int STATE_IN_CALL = 6;
    private static final int STATE_HANGING_UP = 7;
    /**
     * Written from the caller's thread, the HTTP listeners, engine callbacks and executor tasks,
     * so it is atomic.
     */
    AtomicInteger callStatus = new AtomicInteger(STATE_IDLE);

    Context context = null;
    RtcWrapper rtcWrapper;
    RTCIO rtcIO;

    RTCClient.RTCStatusChangedListener statusListener;
    RTCClient.RTCErrorListener errorListener;
    RTCClient.RTCEventChangedListener eventListener;
    private AudioBufFormat audioOutFormat;
    String uid;                             //本地统一的用户ID
    String uniqueName;                      // sip域名
    String remoteUid;
    int rtcMode = 1;
    int encodeMode = 0;
    int fps = 15;
    int videoBitrate = 600 * 1000;
    int audioSampleRate = 16000;
    /**
     * 0 means the target size is still to be derived from the preview size times resolutionScale.
     */
    int targetWidth = 0;            //可设置，目标宽度视频分辨率必须是8的倍数
    int targetHeight = 0;
    private float resolutionScale = 0.5f;       //可设置
    private int previewWidth = 0;
    private int previewHeight = 0;
    int audioOutSampleRate = 16000;
    private boolean chattingRoomOpen = false;  //保留，是否打开聊天室
    static String sdkVersion;
    SinkPin<ImgBufFrame> videoSinkPin;
    private SinkPin<AudioBufFrame> audioSinkPin;
    private String authUri;
    String authString;
    RTCClient.RTCRemoteFormatChanged remoteFormatListener;
    ExecutorService executor;
    /**
     * Interval mark owned by AudioSinkPin for its 5-second stats. 0 means unset.
     */
    long lastAudioPts = 0;

    private Handler handler;
    //被叫忙时延迟重试呼叫
    private Runnable retryCallTask = new Runnable() {
        @Override
        public void run() {
            if (callStatus.get() >= STATE_REGISTERED) {
                startCall(remoteUid);
            }
        }
    };
    /**
     * True from startCall until the outcome is known. It gates the retries in onCallStart and the
     * automatic redial in onRegister.
     */
    boolean calling = false;
    /**
     * Set by reregister so that the next successful onRegister redials remoteUid, provided calling
     * is still true.
     */
    boolean startCallOnRegister = false;
    private KsyHttpConnection authConnection;
    private KsyHttpConnection callConnection;
    private HttpResponseListener authListener;
    private HttpResponseListener callListener;
    private final int maxCallRetry = 10;
    int callRetryCount = 0;

    ImgTexFormat remoteImgFormat;

    /**
     * Added in registerRTC and removed in unRegisterRTC and release. A reconnect or a change of
     * network type forces a full reregistration.
     */
    private NetworkMonitor.NetworkChangeListener NetworkListener = new NetworkMonitor.NetworkChangeListener() {
        @Override
        public void onNetworkDisconnected() { //网络断开
        }

        @Override
        public void onNetworkConnected() { //网络连接
            new StringBuilder("onNetworkConnected:").append(NetworkMonitor.getInstance().getNetworkType());
            new StringBuilder("rtc status:").append(callStatus.get());
            reregister();
        }

        @Override
        public void onNetworkTypeChanged() {//网络切换
            new StringBuilder("onNetworkTypeChanged").append(NetworkMonitor.getInstance().getNetworkType());
            new StringBuilder("rtc status:").append(callStatus.get());
            reregister();
        }
    };

    /**
     * The sink pins are connected to the engine's source pins here. The video sink is later
     * disconnected and reconnected as calls stop and start. sdkVersion is static, so each new
     * client overwrites it.
     */
    public RTCClient(Context context, GLRender glRender) {
        executor = Executors.newSingleThreadExecutor();
        this.context = context;
        rtcWrapper = new RtcWrapper();
        rtcIO = new RTCIO(glRender, rtcWrapper);
        handler = new EventHandler(this, Looper.getMainLooper());
        rtcWrapper.registerEventListener(this);
        authListener = new AuthResponseListener(this);
        callListener = new StartCallResponseListener(this);
        videoSinkPin = new VideoSinkPin(this);
        sdkVersion = rtcWrapper.getRTCVersion();
        audioSinkPin = new AudioSinkPin(this);
        rtcWrapper.getAudioSrcPin().connect(audioSinkPin);
        rtcWrapper.getVideoSrcPin().connect(videoSinkPin);
    }

    private String appendAppInfo(String url) {
        // The URL must already contain a query string, because the app version and package name
        // are appended with "&".
        String param = url+"&appversion="+ KSYRtcStreamer.getKSYRTClibVersion()+"&package="
                +context.getPackageName();
        return param;
    }

    /**
     * After release sets handler to null, events are silently dropped. A null obj produces a
     * message without an extra, which EventHandler reports as 0 for errors.
     */
    void postEvent(int what, Object obj) {
        if (handler != null) {
            if (obj != null) {
                handler.obtainMessage(what, obj).sendToTarget();
            } else {
                handler.obtainMessage(what).sendToTarget();
            }
        }
    }

    /**
     * needUnit is true once the engine's init has been attempted, so the engine is torn down.
     * Resetting to idle lets registerRTC be called again.
     */
    void handleInitFailure(int code, boolean needUnit) {
        new StringBuilder("regist init failed ").append(code).append(" needUnit:").append(needUnit);
        if (needUnit) {
            rtcWrapper.uninit();
        }
        callStatus.set(STATE_IDLE);
        postEvent(RTC_ERROR_REGISTED_FAILED, code);
        StatsReporter.getInstance().reportRegister(uid, authString, rtcMode, audioSampleRate, fps, targetWidth,
                targetHeight, videoBitrate, videoBitrate, sdkVersion, code);
    }

    /**
     * Takes the text between the last ':' before the first '@' and that '@'. Example:
     * "sip:alice@host" gives start 4 and end 9, so "alice" is returned. remoteUid is then set to
     * the part before uniqueName, if uniqueName occurs in it. Without an '@', end stays 0, the
     * test fails, and remoteUid is set to the whole input, which is also returned. uniqueName must
     * be non-null when an '@' is present, since String.contains throws on null.
     */
    private String extractUid(String srcUid) {
        String uid = srcUid;
        int start = 0;
        int end = 0;
        if (uid == null) {
            return null;
        }
        for (int i = 0; i < uid.length(); i++) {
            if (uid.charAt(i) == ':') {
                start = i+1;
            }
            if (uid.charAt(i) == '@') {
                end = i;
                break;                
            }
        }
        if (start >= 0 && end < uid.length() && start < end) {
            uid = uid.substring(start, end);
            if (uid != null) {
                if (uid.contains(uniqueName)) {
                    remoteUid = uid.substring(0, uid.indexOf(uniqueName));
                } else {
                    remoteUid = uid;
                }
                return uid;
            }
        } else {
            remoteUid = uid;
        }
        return uid;
    }

    /**
     * Rounds nSize up to a multiple of nAlign. Example: alignUp(281, 8) = (281 + 7) / 8 * 8 = 36 *
     * 8 = 288. A value that is already aligned, such as 360, stays the same.
     */
    private int alignUp(int nSize, int nAlign) {
        return ((nSize + nAlign - 1) / nAlign * nAlign);
    }

    final void reportParseFailed() {
        postEvent(RTC_ERROR_AUTH_FAILED, RTC_RESPOSE_ERROR_REGISTER_AUTH_PARSE_FAILED);
        StatsReporter.getInstance().reportRegister(uid, authString, rtcMode, audioSampleRate, fps, targetWidth,
                targetHeight, videoBitrate, videoBitrate, sdkVersion,
                RTC_RESPOSE_ERROR_REGISTER_AUTH_PARSE_FAILED);
    }

    final void reregister() {
        // Runs in every state up to and including in-call, which excludes only hanging-up.
        if (callStatus.get() <= STATE_IN_CALL) {
            // The teardown runs on the executor, after any queued engine work. Unregister, uninit
            // and the video disconnect happen before registerRTC, because registerRTC only
            // proceeds from idle.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    //不管处于哪个状态，都先释放rtc然后重新注册
                    if (callStatus.get() != STATE_IDLE) {
                        int nRet = rtcWrapper.unregister();
                        callStatus.set(STATE_UNREGISTERING);
                        nRet = rtcWrapper.uninit();
                        callStatus.set(STATE_IDLE);
                        rtcWrapper.getVideoSrcPin().disconnect(videoSinkPin, false);
                        postEvent(RTC_EVENT_UNREGISTED, nRet);
                    }
                    registerRTC();

                    // registerRTC only starts the asynchronous auth request, and onRegister reads
                    // this flag when the engine finally reports registration.
                    startCallOnRegister = true;
                    callRetryCount = 0;
                }
            });
        }
    }

    //////////////////////////// public method /////////////////////////////

    /**
     * 接受来电
     */
    public void answerCall() {
        // Allowed while ringing, calling or in a call. The engine call itself runs on the
        // executor.
        if (callStatus.get() != STATE_RINGING && callStatus.get() != STATE_IN_CALL
                && callStatus.get() != STATE_CALLING) {
            throw new IllegalStateException("Call answerCall on invalid state:" + callStatus.get());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                int nRet = rtcWrapper.answerCall();
                StatsReporter.getInstance().reportAnswerCall(uid, remoteUid, nRet);
            }
        });
    }

    /**
     *
     * @return 是否打开聊天室
     */
    public boolean getChattingRoomOpen() {
        return chattingRoomOpen;
    }

    /**
     *
     * @return 是否正在进行RTC会话
     */
    public boolean getRTCChating() {
        // Only an established call counts. Calling, ringing and hanging up all return false.
        return (callStatus.get() == STATE_IN_CALL);
    }

    /**
     *
     * @return 返回操作RTC 对编码裸格式的读取与写入的接口
     */
    public RTCIO getRTCIO() { return rtcIO; }

    /**
     * @return 获取传人的视频高度
     */
    public int getRTCTargetHeight() {
        return targetHeight;
    }

    /**
     * @return 获取输入的视频宽度
     */
    public int getRTCTargetWidth() {
        return targetWidth;
    }

    /**
     *
     * @return 获取接收到的远端视频格式
     */
    public ImgTexFormat getRemoteImgFormat() {
        return remoteImgFormat;
    }

    @Override
    public void onAuthFailed() {
        postEvent(RTC_ERROR_AUTH_FAILED, RTC_RESPOSE_ERROR_REGISTER_AUTH_FAILED);
        StatsReporter.getInstance().reportRegister(uid, authString, rtcMode, audioSampleRate, fps, targetWidth,
                targetHeight, videoBitrate, videoBitrate, sdkVersion, RTC_RESPOSE_ERROR_REGISTER_AUTH_FAILED);
    }

    @Override
    public void onCallStart(int nRet) {
        new StringBuilder("onCallStart status:").append(nRet);
        boolean error = true;
        if (nRet == RTC_RESPOSE_SUCCESS) {
            error = false;
            if (handler != null) {
                handler.removeCallbacks(retryCallTask);
            }
            calling = false;
            callStatus.set(STATE_IN_CALL);
            rtcWrapper.getVideoSrcPin().connect(videoSinkPin);
            postEvent(RTC_EVENT_STARTED, null);
        } else if (nRet == RTC_RESPOSE_ERROR_TIMER_OUT_ && calling) {
            error = false;
            startCall(remoteUid);
            calling = false;
        } else if (nRet == RTC_RESPOSE_ERROR_CAN_NOT_CONNECT_CALLEE && calling
                && callRetryCount < maxCallRetry) {
            callRetryCount++;
            // With no handler (after release), no retry can be scheduled, so error stays true and
            // the failure path runs.
            if (handler != null) {
                error = false;
                handler.postDelayed(retryCallTask, 2000);
            }
        } else if (nRet == 503 && calling) { //服务暂不可用
            error = false;
        }

        if (error) {
            callRetryCount = 0;
            calling = false;
            callStatus.set(STATE_REGISTERED);
            postEvent(RTC_ERROR_STARTED_FAILED, nRet);
        }
        StatsReporter.getInstance().reportStartCall(uid, remoteUid, nRet);
    }

    @Override
    public void onCallStop(int nRet) {
        new StringBuilder("onCallStop status:").append(nRet);
        calling = false;
        callStatus.set(STATE_REGISTERED);
        rtcWrapper.getVideoSrcPin().disconnect(videoSinkPin, false); //停止接收视频流
        postEvent(RTC_EVENT_STOPPED, nRet);
        StatsReporter.getInstance().reportStopCall(uid, remoteUid, nRet);
    }

    @Override
    public void onDataChannelConnectChange(int nRet) {
        //通话中网络断开
        if (callStatus.get() == STATE_IN_CALL) {
            stopCall();
        }
        rtcWrapper.getVideoSrcPin().disconnect(videoSinkPin, false); //停止接收视频流
        postEvent(RTC_ERROR_CONNECT_FAIL,null);
        StatsReporter.getInstance().reportCallError(uid, remoteUid, RTC_RESPOSE_ERROR_CALL_TIME_OUT);
    }

    @Override
    public void onIncomingCall(String callerUID) {
        //呼叫过来
        String remoteUid = extractUid(callerUID);
        callStatus.set(STATE_RINGING);
        postEvent(RTC_EVENT_CALL_COMMING, remoteUid);
    }

    @Override
    public void onRegister(final int nRet) {
        new StringBuilder("onRegister status:").append(nRet);
        // A 200 received during an active call does not register. It takes the failure branch,
        // which tears down the engine.
        if (nRet == RTC_RESPOSE_SUCCESS && callStatus.get() != STATE_IN_CALL) {
            callStatus.set(STATE_REGISTERED);
            postEvent(RTC_EVENT_REGISTED, null);
            if (startCallOnRegister && calling){
                startCallOnRegister = false;
                // Completes the redial that reregister requested for a call that was still
                // pending.
                startCall(remoteUid);
            } else {
                startCallOnRegister = false;
            }
        } else {
            new StringBuilder("onRegister failed ").append(nRet).append(" or duplicate");
            // The teardown runs on the executor so that uninit does not run on the engine's
            // callback thread and stays in order with other engine work.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    rtcWrapper.uninit();
                    callStatus.set(STATE_IDLE);
                    postEvent(RTC_ERROR_REGISTED_FAILED, nRet);
                }
            });
        }
        StatsReporter.getInstance().reportRegister(uid, authString, rtcMode, audioSampleRate, fps, targetWidth,
                targetHeight, videoBitrate, videoBitrate, sdkVersion, nRet);
    }

    @Override
    public void onServiceError() {
        //服务出错时回调
        if (callStatus.get() == STATE_IN_CALL) {
            stopCall();
        }
        rtcWrapper.getVideoSrcPin().disconnect(videoSinkPin, false); //停止接收视频流
        postEvent(RTC_ERROR_SERVER_ERROR, null);
        StatsReporter.getInstance().reportCallError(uid, remoteUid, RTC_RESPOSE_ERROR_CALL_BREAK);
    }

    @Override
    public void onUnregister(int nRet) {
        //解注册成功或失败后回调
        new StringBuilder("onUnregister status:").append(nRet);
        postEvent(RTC_EVENT_UNREGISTED, nRet);
        StatsReporter.getInstance().reportUnregister(uid, nRet);
    }

    /**
     * 设置是否打开聊天室
     *
     * @param openFlg  true or false
     */
    public void openChattingRoom(boolean openFlg) {
        chattingRoomOpen = openFlg;
    }

    /**
     * @brief 通过认证接口获取sip uid、domain和token，初始化并注册，失败时
     * uninit并通知调用者(调用者之后需要再次注册时，需要再次执行registerRTC)。
     */
    public void registerRTC() {
        if (TextUtils.isEmpty(authUri) || TextUtils.isEmpty(authString) || TextUtils.isEmpty(uid)) {
            throw new IllegalArgumentException("you must set AuthUri AuthString and uid before registerRTC");
        }

        if (callStatus.get() == STATE_REGISTERED || callStatus.get() == STATE_INITIALIZED) {
            return;
        }

        if (callStatus.get() != STATE_IDLE) {
            throw new IllegalStateException("Call registerRtc on invalid state:" + callStatus.get());
        }

        NetworkMonitor.getInstance().addListener(NetworkListener);

        // Derives the target size from the preview size if either dimension is still 0.
        if (targetWidth == 0 || targetHeight == 0) {
            setRTCResolutionScale(resolutionScale);
        }
        final String url = appendAppInfo(authUri + "/auth?" + authString);
        new StringBuilder("registerRTC url:").append(url);
        // The previous request's listener is removed before it is cancelled, so a late reply to it
        // cannot reach authListener.
        if (authConnection != null) {
            authConnection.setListener(null);
            authConnection.cancelHttpRequest();
            authConnection = null;
        }
        authConnection = new KsyHttpConnection();
        authConnection.setListener(authListener);
        authConnection.setTimeout(5000);
        authConnection.setConnectTimeout(5000);
        authConnection.performHttpsRequest(url);
    }

    /**
     * @brief 来电后，拒绝该来电
     */
    public void rejectCall() {
        // Only a ringing incoming call can be rejected. The engine call runs on the executor.
        if (callStatus.get() != STATE_RINGING) {
            throw new IllegalStateException("Call rejectCall on invalid state:" + callStatus.get());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                int nRet = rtcWrapper.rejectCall();
                StatsReporter.getInstance().reportRejectCall(uid, remoteUid, nRet);
            }
        });
    }

    /**
     * @brief 释放SDK和http
     */
    public void release() {
        calling = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        NetworkMonitor.getInstance().removeListener(NetworkListener);

        executor.submit(new Runnable() {
            @Override
            public void run() {
                rtcWrapper.registerEventListener(null);
                rtcWrapper.release();
            }
        });
        if (authConnection != null) {
            authConnection.setListener(null);
            authConnection.cancelHttpRequest();
        }
        if (callConnection != null) {
            callConnection.setListener(null);
            callConnection.cancelHttpRequest();
        }
        executor.shutdown();

    }

    /**
     * @brief 设置接收音频的输出格式
     *
     * @param audioOutForamt
     */
    public void setAudioOutForamt(AudioBufFormat audioOutForamt) {
        // The format is forwarded to the engine right away. If it is never set, startCall creates
        // a default format from audioSampleRate.
        this.audioOutFormat = audioOutForamt;
        rtcWrapper.onRecvAudioFormatChanged(audioOutForamt);
    }

    /**
     *
     * @param rate  音频采样率
     */
    public void setAudioSampleRate(int rate){
        audioSampleRate = rate;
    }

    /**
     * The target size is recomputed only while a target dimension is still 0. Once it is derived,
     * later preview changes are ignored unless setRTCResolutionScale is called again.
     */
    public void setPreviewResolution(int nWidth, int nHeight) {
        previewWidth = nWidth;
        previewHeight = nHeight;
        if (targetHeight == 0 || targetWidth == 0) {
            setRTCResolutionScale(resolutionScale);
        }
    }

    /**
     * @brief 设置认证需要的参数
     *
     * @param authUrl 认证Uri
     * @param authStr 认证参数
     * @param userId 本地唯一的ID标识
     */
     public void setRTCAuthInfo(String authUrl, String authStr, String userId) {
         if (TextUtils.isEmpty(authUrl)) {
             throw new IllegalArgumentException("uri is empty");
         }
        if (TextUtils.isEmpty(authStr)) {
            throw new IllegalArgumentException("authString is empty");
        }
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("uid is empty");
        }
        authUri = authUrl;
        authString = authStr;
        uid = userId;
    }

    /**
     * 设置响应错误监听器
     *
     * @param errListener 错误监听器
     */
     public void setRTCErrorListener(RTCClient.RTCErrorListener errListener) {
        errorListener = errListener;
    }

    /**
     * 设置通话事件监听器
     *
     * @param eventListener 通话事件监听器
     */
     public void setRTCEventListener(RTCClient.RTCEventChangedListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * @brief 设置发送视频帧率
     *
     * @param nFps  需要设置的帧率
     */
    public void setRTCFps(int nFps) {
        if ( nFps <= 0 ) {
            throw new IllegalArgumentException("the fps must > 0");
        }
        fps = nFps;
    }

    /**
     * @brief 设置视频码率（K为单位）
     *
     * @param nKVideoBitrate    视频码率
     */
    public void setRTCKVideoBitrate(int nKVideoBitrate) {
        // Example: 600 becomes 600 * 1024 = 614400.
        setRTCVideoBitrate(nKVideoBitrate * 1024);
    }

    /**
     * 设置RTC模式
     *
     * @param RTCMode RTC模式
     */
     public void setRTCMode(int RTCMode) {
        // Valid modes are 0 to 2. A value of 1 also turns on hardware encoding in
        // AuthResponseListener.
        if (RTCMode < 0 || RTCMode > 2) {
            throw new IllegalArgumentException("rtc mode is invalied");
        }
        rtcMode = RTCMode;
    }


    /**
     * 设置远端像素监听器
     *
     * @param remoteFormatChanged 远端像素监听器
     */
    public void setRTCRemoteFormatChanged(RTCClient.RTCRemoteFormatChanged remoteFormatChanged) {
        this.remoteFormatListener = remoteFormatChanged;
    }

    public void setRTCResolutionScale(float resolutionScale) {
        // Example: a preview of 1000x562 at scale 0.5 gives 500x281, which aligns to 504x288. A
        // preview that has not been set yet gives 0x0.
        if (resolutionScale <= 0 || resolutionScale >1.0f) {
            throw new IllegalArgumentException("the scale must > 0 & <= 1");
        }
        this.resolutionScale = resolutionScale;
        targetWidth = alignUp((int)(previewWidth * resolutionScale), 8);
        targetHeight = alignUp((int)(previewHeight * resolutionScale), 8);
    }

    /**
     * 设置RTC状态变化监听器
     *
     * @param statusListener 状态监听器
     */
    public void setRTCStatusChangedListener(RTCClient.RTCStatusChangedListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * 设置RTC域名
     * @param name 域名
     */
     public void setRTCUniqueName(String name) {
        // Appended to the callee id to build both the domain-query URL and the engine call
        // address. It is also stripped from incoming caller ids.
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("name is empty");
        }
        uniqueName = name;
    }

    /**
     * 设置视频码率
     *
     * @param nVideoBitrate 视频码率
     */
    public void setRTCVideoBitrate(int nVideoBitrate) {
        if (nVideoBitrate  <= 0) {
            throw new IllegalArgumentException("the VideoBitrate must > 0");
        }
        videoBitrate = nVideoBitrate;
    }

    public void setRTCVideoEncodeMode(int nMode) {
        // Valid modes are 0 to 3. The value is passed to the engine's init during registration.
        if (nMode < 0 || nMode > 3) {
            throw new IllegalArgumentException("rtc encode mode is invalied");
        }
        encodeMode = nMode;
    }

    /**
     * @brief 设置是否静音
     *
     * @param mute  是否静音
     */
    public void setRecMute(boolean mute) {
        rtcWrapper.setRecMute(mute);
    }

    /**
     * @brief 设置麦克音量
     *
     * @param volume  麦克音量值
     */
    public void setRecVoiceVolume(float volume) {
        rtcWrapper.setRecVoiceVolume(volume);
    }

    /**
     * @brief 通过域名查询获取被叫端地址，启动通话请求
     *
     * @param callee 被呼叫端的标识
     */
    public void startCall(String callee) {
        // Requires registered or a later state. A pending retry is cancelled, and any earlier
        // domain query is detached and cancelled, so only the newest request reaches callListener.
        if (TextUtils.isEmpty(callee)) {
            throw new IllegalStateException("the call name must not be null");
        }
        if (callStatus.get() < STATE_REGISTERED) {
            throw new IllegalStateException("Call startCall on invalid state:" + callStatus.get());
        }

        calling = true;
        handler.removeCallbacks(retryCallTask);
        // When no output format has been set, a default is built from audioSampleRate and given to
        // the engine before the call starts.
        if (audioOutFormat == null) {
            audioOutFormat = new AudioBufFormat(1, audioSampleRate, 1);
            rtcWrapper.onRecvAudioFormatChanged(audioOutFormat);
        }

        remoteUid = callee;
        if (callConnection != null) {
            callConnection.setListener(null);
            callConnection.cancelHttpRequest();
            callConnection = null;
        }
        // The query URL ends with the callee id followed by uniqueName, with the app info appended
        // after it.
        String url = appendAppInfo(DOMAIN_QUERY_URL + remoteUid + uniqueName);
        new StringBuilder("startCall url:").append(url);

        callConnection = new KsyHttpConnection();
        callConnection.setListener(callListener);
        callConnection.setTimeout(5000);
        callConnection.setConnectTimeout(5000);
        callConnection.performHttpsRequest(url);
    }

    /**
     * @brief 结束通话,该操作立即返回
     */
    public void stopCall() {
        // Allowed only while in a call or hanging up. A negative engine result is treated as an
        // immediate stop. Otherwise the status stays at hanging up until onCallStop returns it to
        // registered.
        if (callStatus.get() < STATE_IN_CALL) {
            throw new IllegalStateException("Call stopCall on invalid state:" + callStatus.get());
        }
        calling = false;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                int nRet = rtcWrapper.stopCall();
                if (nRet < 0) {
                    callStatus.set(STATE_REGISTERED);
                    rtcWrapper.getVideoSrcPin().disconnect(videoSinkPin, false);
                    postEvent(RTC_EVENT_STOPPED, nRet);
                    StatsReporter.getInstance().reportStopCall(uid, remoteUid, nRet);
                } else {
                    callStatus.set(STATE_HANGING_UP);
                }
            }
        });
    }


    /**
     * @brief 注销呼叫服务
     */
    public void unRegisterRTC() {
        // Allowed in every state from registered to hanging up. The network listener is removed so
        // that network changes no longer trigger reregistration.
        if (callStatus.get() != STATE_REGISTERED && callStatus.get() != STATE_CALLING
                && callStatus.get() != STATE_RINGING && callStatus.get() != STATE_IN_CALL
                && callStatus.get() != STATE_HANGING_UP) {
            throw new IllegalStateException("Call unRegisterRtc on invalid state:" + callStatus.get());
        }
        handler.removeCallbacks(retryCallTask);
        callRetryCount = 0;

        NetworkMonitor.getInstance().removeListener(NetworkListener);
        calling = false;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                rtcWrapper.unregister();
                // The status passes through unregistering while uninit runs and is idle before the
                // event is posted. The engine's own onUnregister callback can post another
                // unregistered event.
                callStatus.set(STATE_UNREGISTERING);
                int nRet = rtcWrapper.uninit();
                callStatus.set(STATE_IDLE);
                rtcWrapper.getVideoSrcPin().disconnect(videoSinkPin, false);
                postEvent(RTC_EVENT_UNREGISTED, nRet);
                StatsReporter.getInstance().reportUnregister(uid, nRet);
            }
        });
    }

    /**
     * Receives negative error codes from EventHandler. extra is the Integer posted with the error,
     * or 0.
     */
    public interface RTCErrorListener {
        ///	返回错误信息
        //	what 错误的类型
        //  extra错误的信息描述
        //
        void	onError(int what, int	extra);
    }

    /**
     * Receives positive event codes. extra is the raw message object, for example the caller id on
     * an incoming call.
     */
    public interface RTCEventChangedListener {
        //	返回事件消息
        //	what 事件的类型
        //  extra事件的描述
        //
        void	onEventChanged(int what, Object extra);
    }

    /**
     * Called from VideoSinkPin after remoteImgFormat has been updated.
     */
    public interface RTCRemoteFormatChanged {
        //	远端像素格式改变时回调
        //
        void	onFormatChanged();
    }

    /**
     * EventHandler calls onRTCConnected on call start, and onRTCDisConnected on registration
     * failure, unregistration, call stop, server error or connection failure.
     */
    public interface RTCStatusChangedListener {
        //	连接状态改变回调
        //
        void	onRTCConnected();

        //	连接状态改变回调
        //
        void	onRTCDisConnected();

    }
}
