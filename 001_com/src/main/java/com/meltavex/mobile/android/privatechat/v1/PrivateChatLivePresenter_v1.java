/*
 * Presenter for the one-to-one live chat screen. onCreate loads the target's profile and relation.
 * Once audio and camera permissions are granted, it builds the RTC engine, local preview, camera
 * source, renderer, timer handler and heartbeat. joinRoom, rejectInvite and finishLive send server
 * requests, and their callback classes write the package-visible fields here. The engine event
 * handler advances the same fields after the join, and the lifecycle methods stop, restart and
 * tear down what onCreate built.
 */
package com.meltavex.mobile.android.privatechat.v1;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.privatechat.AgoraRecorderMonitor;
import com.meltavex.mobile.android.privatechat.PrivateChatRoomLiveHeart;
import com.meltavex.mobile.android.privatechat.ui.PrivateChatHintDialog;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.AgoraBufferedCamera2;
import io.agora.rtc.mediaio.CaptureParameters;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.video.VideoCanvas;

public class PrivateChatLivePresenter_v1 {

    private static final String NETWORK_ERROR = "网络异常，请重试";
    /**
     * Request codes passed to requestPermissions so that each permission result can be told apart.
     */
    private static int requestRecordAudioCode = 22;
    private static int requestCameraCode = 23;
    private final static int ROLE_NONE = 0;
    private final static int ROLE_HOST = 1;
    private final static String JOINING_MESSAGE = "正在加入频道";
    private final static String REJECTED_MESSAGE = "您已拒绝该邀请";
    private static final String CANCELLED_MESSAGE = "对方已经取消邀请";
    private static final String CONNECT_FAILED_MESSAGE = "很不幸，连接失败";
    private final static String EXITED_MESSAGE = "您已退出私聊";
    private static final int VIDEO_PROFILE = 54;
    private static final int MONITOR_ID = 910;
    private static int AUDIO_PROFILE = 2;
    private static int CHANNEL_PROFILE = 1;
    /**
     * Read directly by the callback classes in this package, which show messages and post UI tasks
     * through it.
     */
    PrivateChatLiveActivity_v1 activity;

    /**
     * Assigned only when both permissions are granted in onCreate, so it may stay null; onDestory
     * checks for that.
     */
    PrivateChatLivePresenter_v1$LiveHandler liveHandler;
    public boolean hostMuted;
    public boolean guestMuted;

    /**
     * Created when a remote user joins; until then the stats callback skips logging.
     */
    AgoraRecorderMonitor recorderMonitor;

    /**
     * Set by the texture consumer after it prepares the renderer, and cleared by
     * TextureCamera.onStop.
     */
    boolean rendererReady;
    FaceunityRenderer renderer;
    RtcEngine mRtcEngine;
    /**
     * Stays -1 until the accept response supplies a positive id, and finishLive sends whatever
     * value is here.
     */
    long roomId = -1;
    private long targetUserId;
    /**
     * joining is set when the accept request goes out and cleared by a successful channel join or
     * a failed request. joined is set only by the engine's join callback.
     */
    boolean joined = false;
    boolean joining = false;
    ProfileModel mModel = new ProfileModel();
    public RelationStatus mRelationStatus = RelationStatus.NO_WATCH;

    PrivateChatRoomLiveHeart liveHeart;

    public PrivateChatLivePresenter_v1(long targetUserId, PrivateChatLiveActivity_v1 activity) {
        this.activity = activity;
        this.targetUserId = targetUserId;
    }

    private INetResponse privacyCallback = new PrivateChatLivePresenter_v1$5(this);


    private void loadPrivacy() {
        // No relation lookup is made when the target id equals Variables.user_id.
        if (targetUserId != Variables.user_id) {
            ServiceProvider.getDetailPrivacy(false, targetUserId, privacyCallback);
        }
    }

    private void loadProfile() {
        INetResponse profileResponse = new PrivateChatLivePresenter_v1$4(this);
        ServiceProvider.profileGetInfo(targetUserId, -287293242L, profileResponse, false, 0, null, true);
    }

    /**
     * Any failure while creating the engine becomes a RuntimeException that carries the original
     * stack trace.
     */
    private void createRtcEngine() {
        try {
            mRtcEngine = RtcEngine.create(activity, activity.getResources().getString(R.string.key_v1), rtcEventHandler);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * Stops receiving remote video streams, so only the local video is handled.
     */
    private void configureRtcEngine() {
        mRtcEngine.setChannelProfile(CHANNEL_PROFILE);
        mRtcEngine.setClientRole(ROLE_HOST);
        mRtcEngine.setAudioProfile(AUDIO_PROFILE, 0);
        mRtcEngine.enableVideo();
        mRtcEngine.enableAudio();
        mRtcEngine.setVideoProfile(VIDEO_PROFILE, true);
        mRtcEngine.muteAllRemoteVideoStreams(true);
    }

    private void setupVideoSource() {
        PrivateChatLivePresenter_v1$TextureCamera camera = null;
        if (Build.VERSION.SDK_INT >= 21) {
            CaptureParameters parameters = new CaptureParameters();
            parameters.width = 640;
            parameters.height = 480;
            parameters.fps = 15;
            parameters.pixelFormat = MediaIO.PixelFormat.I420.intValue();
            parameters.bufferType = MediaIO.BufferType.BYTE_ARRAY.intValue();
            AgoraBufferedCamera2 localCamera = new PrivateChatLivePresenter_v1$6(this, activity, parameters);
            localCamera.useFrontCamera(true);
            mRtcEngine.setVideoSource(localCamera);
        } else {
            final PrivateChatLivePresenter_v1$TextureCamera localCamera =
                    new PrivateChatLivePresenter_v1$TextureCamera(this, activity, 640, 480);
            camera = localCamera;
            mRtcEngine.setVideoSource(localCamera);
        }
        boolean delayInit = camera == null ? true : false;
        renderer =
                new FaceunityRenderer.Builder(activity)
                        .setDelayInit(delayInit)
                        .build();
    }

    private final IRtcEngineEventHandler rtcEventHandler = new PrivateChatLivePresenter_v1$7(this);

    /**
     * Set when a remote user joins. onResume restarts the heartbeat only while this is true.
     */
    boolean heartEnabled = false;


    /**
     * Requires both permissions; onCreate calls it only after both checks pass. Engine setup and
     * preview come before the camera source is installed.
     */
    void startLiveSession() {
        try {
            mRtcEngine = RtcEngine.create(activity, activity.getResources().getString(R.string.key_v1), rtcEventHandler);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }

        mRtcEngine.setChannelProfile(CHANNEL_PROFILE);
        mRtcEngine.setClientRole(ROLE_HOST);
        mRtcEngine.setAudioProfile(AUDIO_PROFILE, 0);
        mRtcEngine.enableVideo();
        mRtcEngine.enableAudio();
        mRtcEngine.setVideoProfile(VIDEO_PROFILE, true);
        mRtcEngine.muteAllRemoteVideoStreams(true);
        {
            FrameLayout container = (FrameLayout) activity.findViewById(R.id.local_video_view_container);
            // Call CreateRendererView to create a SurfaceView object and add it as a child to the FrameLayout.
            SurfaceView surface = RtcEngine.CreateRendererView(activity.getApplicationContext());
            surface.setZOrderMediaOverlay(true);
            container.addView(surface);
            // Pass the SurfaceView object to Agora so that it renders the local video.
            mRtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
            // Start preview
            mRtcEngine.startPreview();
        }
        PrivateChatLivePresenter_v1$TextureCamera camera = null;
        if (Build.VERSION.SDK_INT >= 21) {
            CaptureParameters parameters = new CaptureParameters();
            parameters.width = 640;
            parameters.height = 480;
            parameters.fps = 15;
            parameters.pixelFormat = MediaIO.PixelFormat.I420.intValue();
            parameters.bufferType = MediaIO.BufferType.BYTE_ARRAY.intValue();
            AgoraBufferedCamera2 localCamera = new PrivateChatLivePresenter_v1$6(this, activity, parameters);
            localCamera.useFrontCamera(true);
            mRtcEngine.setVideoSource(localCamera);
        } else {
            final PrivateChatLivePresenter_v1$TextureCamera localCamera =
                    new PrivateChatLivePresenter_v1$TextureCamera(this, activity, 640, 480);
            camera = localCamera;
            mRtcEngine.setVideoSource(localCamera);
        }
        // On API 21 and above camera stays null, so delayInit is true; below 21 the texture camera
        // is kept and delayInit is false.
        boolean delayInit = camera == null ? true : false;
        renderer =
                new FaceunityRenderer.Builder(activity)
                        .setDelayInit(delayInit)
                        .build();
    }

    /**
     * While a join is pending or done, the activity exits at once. Otherwise a confirmation dialog
     * is shown.
     */
    public final void showExitDialog() {
        if (joining) {
            activity.exitLive();
        } else if (joined) {
            activity.exitLive();
        } else {
            PrivateChatHintDialog confirmDialog = new PrivateChatHintDialog(
                    activity,
                    DisplayUtil.dpToPx(155.0F),
                    new PrivateChatLiveActivity_v1$2(activity),
                    new PrivateChatLiveActivity_v1$3(activity));
            confirmDialog.show();
        }
    }

    /**
     * Sends answer 1, where rejectInvite sends 0. The joining flag blocks a second request until
     * the response or the engine's join callback clears it.
     */
    public final void joinRoom() {
        if (!joining) {
            joining = true;
            INetResponse callback = new PrivateChatLivePresenter_v1$1(this);
            ServiceProvider.setHostAnswer(targetUserId, Variables.user_id, 1, false, callback);
        } else {
            activity.showMessage("正在加入频道，请勿重复操作", true, false);
        }
    }

    public final void rejectInvite() {
        INetResponse callback = new PrivateChatLivePresenter_v1$2(this);
        ServiceProvider.setHostAnswer(targetUserId, Variables.user_id, 0, false, callback);
    }

    public final void finishLive() {
        INetResponse callback = new PrivateChatLivePresenter_v1$3(this);
        ServiceProvider.finish1v1Live(roomId, false, callback);
    }

    public final PrivateChatLiveActivity_v1 getActivity() {
        return activity;
    }

    /**
     * The profile and relation requests go out before the permission check. If a permission is
     * missing, no engine, handler or heartbeat is created, and the later lifecycle methods
     * null-check these fields.
     */
    public final void onCreate() {
        loadProfile();
        loadPrivacy();
        if (checkPermission(Manifest.permission.RECORD_AUDIO, requestRecordAudioCode)
                && checkPermission(Manifest.permission.CAMERA, requestCameraCode)) {
            startLiveSession();
            // The handler is created before the heartbeat, because the heartbeat is built around
            // it.
            liveHandler = new PrivateChatLivePresenter_v1$LiveHandler(this);
            liveHeart = new PrivateChatRoomLiveHeart(liveHandler);
        }
    }

    /**
     * Stops the heartbeat, removes pending timer messages, leaves the channel, destroys the engine
     * and stops the monitor. RtcEngine.destroy is static, so it runs even when no engine was
     * created here.
     */
    public final void onDestory() {
        if (liveHeart != null) {
            liveHeart.stop();
            liveHeart = null;
        }
        if (liveHandler != null) {
            liveHandler.removeCallbacksAndMessages(null);
        }
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        RtcEngine.destroy();
        mRtcEngine = null;
        if (recorderMonitor != null) {
            recorderMonitor.stop();
        }
    }

    /**
     * The heartbeat is stopped but kept, so onResume can start it again.
     */
    public final void onPause() {
        if (liveHeart != null) {
            liveHeart.stop();
        }
    }

    public final void onResume() {
        if (liveHeart != null && heartEnabled) {
            liveHeart.start();
        }
    }

    /**
     * Returns true only if the permission is already granted; otherwise it starts a request and
     * returns false. Because onCreate joins the two checks with &&, the camera is checked only
     * after audio passes, so each onCreate asks for at most one permission.
     */
    public final boolean checkPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{permission},
                    requestCode);
            return false;
        }
        return true;
    }

}
