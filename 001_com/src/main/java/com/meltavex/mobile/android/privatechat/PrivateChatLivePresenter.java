package com.meltavex.mobile.android.privatechat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.beauty.render.Camera1Renderer;
import com.meltavex.mobile.android.live.beauty.render.FURenderer;
import com.meltavex.mobile.android.live.beauty.render.OnRendererStatusListener;
import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.AgoraVideoFrame;

/**
 * 一对一私聊直播的流程: 进页面后取对方资料和关系, 有录音和相机权限后打开摄像头(经美颜画到
 * GLSurfaceView 上, 同一纹理推给 RtcEngine), 接受邀请并加入频道; 对方进来后开始心跳和计时。
 */
public class PrivateChatLivePresenter implements OnRendererStatusListener {

    private static final String TAG = "PrivateChatLivePresenter";
    private static final int REQUEST_RECORD_AUDIO = 22;
    private static final int REQUEST_CAMERA = 23;
    private static final int MONITOR_ID = 910;
    private static final int MSG_TICK = 2;

    private final long targetUserId;
    private final PrivateChatLiveActivity activity;
    private final BeautyParameters beautyParameters = new BeautyParameters();

    private RtcEngine rtcEngine;
    private FURenderer renderer;
    private Camera1Renderer cameraRenderer;
    private PrivateChatRoomLiveHeart liveHeart;
    private AgoraRecorderMonitor recorderMonitor;
    private ProfileModel profileModel = new ProfileModel();

    /** 加入应答带来正的房间号前为 -1 */
    private long roomId = -1;
    private volatile boolean joining = false;
    private volatile boolean joined = false;
    private boolean heartEnabled = false;
    private boolean sessionStarted = false;
    private int seconds = 0;
    private boolean canWarn = true;

    /** 心跳交来的 PrivateChatUserState 和每秒一次的计时 */
    private final Handler liveHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof PrivateChatUserState) {
                PrivateChatUserState state = (PrivateChatUserState) msg.obj;
                if (state.remainTime <= 2 && canWarn) {
                    activity.showErrorAndMaybeFinish("对方余额不足2分钟", true, false);
                    canWarn = false;
                } else if (state.remainTime > 2) {
                    canWarn = true;
                }
                if (state.status == 1) {
                    seconds = (int) (state.useTime / 1000);
                } else if (state.status == 2) {
                    activity.showDisconnectedState();
                    activity.showErrorAndMaybeFinish("用户已退出连线", true, true);
                }
            } else if (msg.what == MSG_TICK) {
                activity.showDuration(seconds);
                seconds++;
                sendEmptyMessageDelayed(MSG_TICK, 1000);
            }
        }
    };

    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        private boolean reportThisTime = true;

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            joined = true;
            joining = false;
            activity.showErrorAndMaybeFinish("已成功进入频道", false, false);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            activity.showErrorAndMaybeFinish("您已结束私聊", false, true);
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            // 每两次统计报一次上行速率
            if (reportThisTime && recorderMonitor != null) {
                recorderMonitor.sendLog(stats.txKBitRate * 1024L);
            }
            reportThisTime = !reportThisTime;
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            liveHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (liveHeart != null) {
                        liveHeart.setLiveRoomId(roomId);
                        liveHeart.start();
                    }
                    heartEnabled = true;
                    liveHandler.removeMessages(MSG_TICK);
                    liveHandler.sendEmptyMessage(MSG_TICK);
                    recorderMonitor = new AgoraRecorderMonitor(MONITOR_ID, roomId + "");
                }
            });
        }
    };

    public PrivateChatLivePresenter(Long targetUserId, PrivateChatLiveActivity activity) {
        this.targetUserId = targetUserId;
        this.activity = activity;
    }

    public BeautyParameters getBeautyParameters() {
        return beautyParameters;
    }

    public void onCreate() {
        loadProfile();
        loadPrivacy();
        // 相机权限只在录音权限已有时才申请; 两个都有才开始
        if (requestPermission(Manifest.permission.RECORD_AUDIO, REQUEST_RECORD_AUDIO)
                && requestPermission(Manifest.permission.CAMERA, REQUEST_CAMERA)) {
            startSession();
        }
    }

    /** 没有权限时去申请并返回 false; 结果由页面的 onRequestPermissionsResult 收到 */
    public boolean requestPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    public void onPermissionsGranted() {
        startSession();
    }

    private void startSession() {
        if (sessionStarted) {
            return;
        }
        sessionStarted = true;
        try {
            rtcEngine = RtcEngine.create(activity, activity.getResources().getString(R.string.key_v1), rtcEventHandler);
        } catch (Exception e) {
            Log.e(TAG, "rtc engine create failed", e);
            activity.showErrorAndMaybeFinish("很不幸，连接失败", true, true);
            return;
        }
        rtcEngine.setChannelProfile(1);
        rtcEngine.setClientRole(1);
        rtcEngine.setAudioProfile(2, 0);
        rtcEngine.enableVideo();
        rtcEngine.enableAudio();
        rtcEngine.setVideoProfile(54, true);
        rtcEngine.muteAllRemoteVideoStreams(true);
        rtcEngine.setExternalVideoSource(true, true, true);

        renderer = new FURenderer(activity, false);
        GLSurfaceView surface = activity.getGLSurfaceView();
        cameraRenderer = new Camera1Renderer(activity, surface, this);
        if (surface != null) {
            surface.setEGLContextClientVersion(2);
            surface.setRenderer(cameraRenderer);
            surface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }
        cameraRenderer.onResume();
        liveHeart = new PrivateChatRoomLiveHeart(liveHandler);
        acceptInvite();
    }

    /** 接受邀请; 应答带来房间号后加入频道 */
    private void acceptInvite() {
        if (joining) {
            activity.showErrorAndMaybeFinish("正在加入频道，请勿重复操作", true, false);
            return;
        }
        joining = true;
        ServiceProvider.setHostAnswer(targetUserId, Variables.user_id, 1, false, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                if (!(response instanceof JsonObject) || !Methods.noError(request, (JsonObject) response)) {
                    joining = false;
                    joined = false;
                    activity.showErrorAndMaybeFinish("网络异常，请重试", true, true);
                    return;
                }
                long id = ((JsonObject) response).getNum("roomId");
                if (id > 0) {
                    roomId = id;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.setRoomId(roomId);
                        }
                    });
                    RtcEngine engine = rtcEngine;
                    if (engine == null) {
                        joining = false;
                        return;
                    }
                    engine.joinChannel(null, id + "", null, 0);
                    activity.showErrorAndMaybeFinish("正在加入频道", false, false);
                } else if (id == -1) {
                    joining = false;
                    activity.showErrorAndMaybeFinish("对方已经取消邀请", false, true);
                } else {
                    joining = false;
                    activity.showErrorAndMaybeFinish("很不幸，连接失败", true, true);
                }
            }
        });
    }

    /** 拒绝邀请 */
    public void rejectInvite() {
        ServiceProvider.setHostAnswer(targetUserId, Variables.user_id, 0, false, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                if (!(response instanceof JsonObject) || !Methods.noError(request, (JsonObject) response)) {
                    activity.showErrorAndMaybeFinish("网络异常，请重试", true, true);
                    return;
                }
                int result = (int) ((JsonObject) response).getNum("roomId");
                if (result == -1) {
                    activity.showErrorAndMaybeFinish("对方已经取消邀请", false, true);
                } else if (result == -2) {
                    activity.showErrorAndMaybeFinish("很不幸，连接失败", true, true);
                } else {
                    activity.showErrorAndMaybeFinish("您已拒绝该邀请", false, true);
                }
            }
        });
    }

    /** 结束私聊 */
    public void endChat() {
        ServiceProvider.finish1v1Live(roomId, false, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                if (response instanceof JsonObject && Methods.noError(request, (JsonObject) response)) {
                    activity.showDisconnectedState();
                    activity.showErrorAndMaybeFinish("您已退出私聊", false, true);
                } else {
                    activity.showErrorAndMaybeFinish("很不幸，连接失败", true, true);
                }
            }
        });
    }

    /** 已在频道(或正在加入)时问是否结束, 否则问是否拒绝邀请 */
    public void onBackClick() {
        if (joined || joining) {
            activity.showEndChatDialog();
        } else {
            activity.showRejectInviteDialog();
        }
    }

    public void onEndChatClick() {
        activity.showEndChatDialog();
    }

    public void switchCamera() {
        if (cameraRenderer != null) {
            cameraRenderer.switchCamera();
        }
    }

    public void onResume() {
        if (cameraRenderer != null) {
            cameraRenderer.onResume();
        }
        if (liveHeart != null && heartEnabled) {
            liveHeart.start();
        }
    }

    public void onPause() {
        if (cameraRenderer != null) {
            cameraRenderer.onPause();
        }
        if (liveHeart != null) {
            liveHeart.stop();
        }
    }

    public void onDestroy() {
        if (liveHeart != null) {
            liveHeart.stop();
            liveHeart = null;
        }
        liveHandler.removeCallbacksAndMessages(null);
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            RtcEngine.destroy();
            rtcEngine = null;
        }
        if (recorderMonitor != null) {
            recorderMonitor.stop();
            recorderMonitor = null;
        }
    }

    private void loadProfile() {
        ServiceProvider.profileGetInfo(targetUserId, -287293242L, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                if (response instanceof JsonObject && Methods.noError(request, (JsonObject) response)) {
                    profileModel = ProfileDataHelper.getInstance().parseProfile((JsonObject) response, profileModel);
                    activity.onProfileLoaded(profileModel);
                } else {
                    Methods.showToast("网络异常", false);
                }
            }
        }, false, 0, null, true);
    }

    /** 对方是自己时不取关系 */
    private void loadPrivacy() {
        if (targetUserId == Variables.user_id) {
            return;
        }
        ServiceProvider.getDetailPrivacy(false, targetUserId, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                if (!(response instanceof JsonObject)) {
                    return;
                }
                JsonObject obj = (JsonObject) response;
                if (!Methods.noError(request, obj)) {
                    Methods.showToast("网络异常", false);
                    return;
                }
                RelationStatus status;
                if (obj.getNum("isFriend") == 1) {
                    status = RelationStatus.DOUBLE_WATCH;
                } else if (obj.getNum("bhasRequestA") == 1) {
                    status = RelationStatus.APPLY_WATCHED;
                } else if (obj.getNum("ahasFollowedB") == 1) {
                    status = RelationStatus.SINGLE_WATCH;
                } else if (obj.getNum("bhasFollowedA") == 1) {
                    status = RelationStatus.SINGLE_WATCHED;
                } else if (obj.getNum("ahasRequestB") == 1) {
                    status = RelationStatus.APPLY_WATCH;
                } else {
                    status = RelationStatus.NO_WATCH;
                }
                activity.setRelationStatus(status);
            }
        });
    }

    // ---- camera renderer callbacks, on the GL thread ----

    @Override
    public void onSurfaceCreated() {
        renderer.onSurfaceCreated();
        renderer.setRenderEnable(true);
    }

    @Override
    public void onSurfaceChanged(int viewWidth, int viewHeight) {
    }

    /** 美颜后的纹理推给 RtcEngine(在频道里时), 同时交回去显示 */
    @Override
    public int onDrawFrame(byte[] cameraNv21Byte, int cameraTexId, int cameraWidth, int cameraHeight,
                           float[] mvpMatrix, float[] texMatrix, long timeStamp) {
        int texId = renderer.onDrawFrame(cameraNv21Byte, cameraTexId, cameraWidth, cameraHeight);
        if (joined && rtcEngine != null) {
            AgoraVideoFrame frame = new AgoraVideoFrame();
            frame.format = AgoraVideoFrame.FORMAT_TEXTURE_OES;
            frame.textureID = texId;
            frame.stride = cameraWidth;
            frame.height = cameraHeight;
            frame.transform = texMatrix;
            frame.syncMode = true;
            frame.eglContext14 = EGL14.eglGetCurrentContext();
            frame.timeStamp = System.currentTimeMillis();
            rtcEngine.pushExternalVideoFrame(frame);
        }
        return texId;
    }

    @Override
    public void onSurfaceDestroy() {
        renderer.onSurfaceDestroyed();
    }

    @Override
    public void onCameraChanged(int cameraFacing, int cameraOrientation) {
        renderer.onCameraChanged(cameraFacing, cameraOrientation);
    }
}
