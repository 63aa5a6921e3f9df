/*
 * Records a short video message for one user or a group and sends it through the flash chat server
 * calls. Tapping the record button moves videoStatus from READY to PRERECORD and asks the server
 * to create a flash chat. The server returns a message id and an output path, and the recorder is
 * started on that path. The recorder then reports state codes back through onStateChanged; code 1
 * sets RECORDING and starts a countdown whose ticks arrive in updateUi. Ending by tap or by the
 * countdown reaching zero stops the recorder, requests a GIF preview URL, reports the stop to the
 * server and saves the message through the data manager, with the flags isStarted, isStopping,
 * isSent and hasBreakAndStopVideo letting each of those steps act once per recording. Lifecycle
 * callbacks pause and resume the recorder, reload block status and stickers, and register a
 * broadcast receiver while the fragment is started.
 */
package com.meltavex.mobile.android.videochat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatAction;
import com.meltavex.mobile.android.chat.ChatContentActivity;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.ChatSettingFragment;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.live.fansgroup.FansGroupManager;
import com.meltavex.mobile.android.live.util.LiveTimeCounterUtil;
import com.meltavex.mobile.android.live.view.TouchEventHandleFrameLayout;
import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RRCallback;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.videochat.dysticker.DyStickerLoader;
import com.meltavex.mobile.android.videochat.flashChatDataProcess.FlashChatDataManager;
import com.meltavex.mobile.android.videochat.flashChatDataProcess.FlashChatMessageItem;
import com.meltavex.mobile.android.videochat.recorder.FCRecorder;
import com.meltavex.mobile.android.videochat.recorder.FCRecorderCallback;
import com.meltavex.mobile.android.videochat.recorder.FCSoundFilterType;
import com.meltavex.mobile.android.videochat.recorder.FCVideoFilterType;
import com.meltavex.mobile.android.videochat.recorder.FlashChatGrabRedPacketUtils;
import com.meltavex.mobile.android.videochat.recorder.GifPreview;
import com.meltavex.mobile.android.videochat.recorder.KSYFCRecorder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Serves as the click listener for its own buttons, as the tick target of LiveTimeCounterUtil
 * through updateUi and as the recorder callback through onStateChanged. Hosts pass in
 * recordListener and dataManager through the two setters.
 */
public class FlashChatRecordFragment extends Fragment implements View.OnClickListener,
        LiveTimeCounterUtil.UpdateUi, FCRecorderCallback {
    public static String TAG = "FlashChatRecordFragment";
    /**
     * Told of each videoStatus change to PRERECORD, RECORDING and DONE, and of onRecordStart when
     * the action button is tapped in its cancel state; every call is guarded because it may be
     * null.
     */
    FlashChatRecord recordListener;
    Session session;
    FansGroupManager fansGroupManager;
    TextView actionButton;
    View mRootView;
    TextView nameText;
    private String mUserName;// 用户/群组名称
    /**
     * Receives the finished message item in markSent; when null, nothing is saved locally.
     */
    FlashChatDataManager dataManager;
    /*是谁发的,是单人还是群组*/
    int chatType;
    TextView unreadCountView;
    private ImageView backButton;
    private ImageView chatSettingButton;
    private ImageView switchCameraButton;
    ImageView soundButton;
    ImageView stickerButton;
    TextView recordTimeText;
    FrameLayout recordButton;
    private View hintView;
    TextView filterHintText;
    private View marginView;
    private GLSurfaceView glSurfaceView;
    /**
     * Created in initView and used without a null check by onPause, onResume and onDestroyView, so
     * those callbacks rely on onCreateView having run first.
     */
    FCRecorder recorder;
    private TouchEventHandleFrameLayout touchFrame;

    /**
     * Each pop window field is set to null by its own onDismiss callback, so the next toggle
     * builds a fresh window.
     */
    FlashChatSwitchSoundPopWindow soundPopWindow;
    FlashChatSwitchStickerPopWindow stickerPopWindow;

    /**
     * Kept in step with soundFilterIndex: a selection in the sound pop window stores the index and
     * looks the type up in FCSoundFilterType.values().
     */
    FCSoundFilterType soundFilter = FCSoundFilterType.NONE;
    int soundFilterIndex = 0;
    FCVideoFilterType[] videoFilters = new FCVideoFilterType[]{FCVideoFilterType.NONE,
            FCVideoFilterType.WARM, FCVideoFilterType.TWILIGHT, FCVideoFilterType.FORESTHILL,
            FCVideoFilterType.OLDPHOTO, FCVideoFilterType.SIMPLEELEGANT};
    /**
     * Read by showFilterHint for the name and the description line; starts as NONE.
     */
    FCVideoFilterType videoFilter = FCVideoFilterType.NONE;
    /**
     * Handed to the sticker pop window when that window is first built.
     */
    FlashChatStickerDataModel stickerDataModel = new FlashChatStickerDataModel();
    // 录制视频输出的文件
    String outputPath;
    /**
     * READY becomes PRERECORD on a record tap, RECORDING when the recorder reports code 1, and
     * DONE on a stop tap or when the countdown ends. handleCloseClick, a failed session request
     * and prepareForShow set it back to READY.
     */
    FlashChatRecordFragment$VideoStatus videoStatus = FlashChatRecordFragment$VideoStatus.READY;
    // 已经录制了的视频时长，单位:秒
    int recordedSeconds = 0;
    /**
     * Set by finishRecording so its stop and send work runs once per recording; resetRecordState
     * clears it.
     */
    private boolean isStarted = false;
    /**
     * 防止停止视频的时候多次点击
     */
    private boolean isStopping = false;
    /**
     * Set by markSent so the message is saved at most once per recording; resetRecordState clears
     * it.
     */
    boolean isSent = false;
    /**
     * True once the server has created the session and the recorder has been started; cleared in
     * onDestroyView.
     */
    boolean sessionReady;
    /**
     * True between onAttach and onDetach; updateUi drops ticks while false because it reads
     * resources.
     */
    private boolean isAttached = false;
    /**
     * At most one counter is kept: every place that creates or drops one stops the previous
     * counter first, so stale ticks stop arriving.
     */
    private LiveTimeCounterUtil timeCounter;
    /**
     * Holds the dialog while it is shown; showRetryDialog returns early if it is showing, and the
     * dismiss listener clears the field.
     */
    RenrenConceptDialog retryDialog;
    FlashChatGrabRedPacketUtils redPacketUtils;
    /**
     * Set when the server answers ret 0 to the red packet query; the tip popup and the
     * tip-disabling code require it.
     */
    boolean canGrabRedPacket;
    /**
     * Set when the red packet tip popup has been shown; only then does hiding, closing or a record
     * tap turn the tip setting off.
     */
    boolean redPacketChecked;
    /**
     * Mirrors onHiddenChanged; checkCanSendRedPacket shows no tip while the fragment is hidden.
     */
    boolean isHidden;
    /**
     * Refers to the fragment through a weak reference. Message 1 is posted after a recorder break,
     * 2 by hideNameLabel and 3 by showFilterHint; onDestroyView removes all three and then drops
     * the handler.
     */
    FlashChatRecordFragment$RecordHandler handler = new FlashChatRecordFragment$RecordHandler(new WeakReference<>(this));
    /**
     * Filled in initView with four chained alpha animators and started by finishRecording: 150 ms
     * fade to 0.3, 150 ms back to 1, then a 500 ms delay, another 150 ms fade and 150 ms return,
     * about 1100 ms in all.
     */
    private AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Replaced from the server on every onResume and handed to the sticker pop window each time it
     * opens.
     */
    ArrayList<FlashChatStickerDataModel> stickerList = new ArrayList<>();
    /**
     * Set when the recorder reports code 7; stopRecorder and onDestroyView clear it.
     */
    boolean faceDetected;
    /**
     * Wait before handler message 1 is sent after the recorder reports a break (code 2).
     */
    private static int breakRetryDelayMs = 2000;
    /**
     * Shared with the recorder in initView; stopRecorder asks it for the GIF URL, and
     * onDestroyView releases it.
     */
    private GifPreview gifPreview;
    /**
     * 单条消息实体
     */
    FlashChatMessageItem currentMessageItem;
    /**
     * chatAction, forwardMessage, fromType and isFromGreet come only from the separate bundle keys
     * in initData, and they choose which chat screen the share button opens.
     */
    private ChatAction chatAction = ChatAction.NORMAL_MESSAGE;
    private MessageHistory forwardMessage;
    private String fromType;
    /**
     * A bundle may set this to null; openChat and the share click then fall back to SINGLE before
     * using it.
     */
    MessageSource messageSource = MessageSource.SINGLE;// 消息源（群组类型）
    private boolean isFromGreet = false;
    /**
     * Taken from the session in initData and shown in the unread badge whenever it is above zero.
     */
    int unreadCount = 0;
    /**
     * Converted from 20, 70 and 25 dp to pixels when the field is created, and used as the bottom
     * container's margins in resetLayout and showCancelState.
     */
    private int marginTopDp = Methods.dpToPx(20);
    private int marginBottomDp = Methods.dpToPx(70);
    private int marginRightDp = Methods.dpToPx(25);
    /**
     * Reset to 0 when the recorder reports code 1 and by resetRecordState; otherwise written only
     * through setTryConnectCount.
     */
    int tryConnectCount = 0;// 断线后重连的次数
    /**
     * True from a recorder break (code 2) until the next code 1. While true, a stop tap under the
     * minimum length discards the recording, and a failed stop request leaves hasBreakAndStopVideo
     * false.
     */
    private boolean isBreak = false;
    /**
     * Once true, the scheduled stop, both stopVideo callbacks and further break codes return
     * early. It is cleared only when the recorder reports code 1 or through
     * setHasBreakAndStopVideo.
     */
    boolean hasBreakAndStopVideo = false;
    int filterSwipeCount = 0;

    /**
     * Refreshed from the server on each onResume; values 1 and 2 make record taps show a toast and
     * return.
     */
    int blockStatus = 0;// 0:非黑名单，1:拉黑对方,2:被对方拉黑
    /**
     * The message id from the create-session reply, sent back with stopFlashChat.
     */
    long mMsgId;//当前消息的id
    /**
     * A user id for single chats and a room or group id for groups; parsed with Long.parseLong
     * from session.sid, which throws on non-numeric text.
     */
    long chatUserId;
    /**
     * Stays empty until gifPreview returns a URL. If it is set by the time finishRecording runs,
     * the GIF request is skipped and stopVideo is called directly.
     */
    String gifUrl = "";

    //文字闪烁动画
    private boolean isBlinking = false;
    /**
     * Loaded in initView and started on the time label once ten or fewer seconds remain;
     * isBlinking keeps each tick from restarting it.
     */
    private Animation blinkAnimation;
    /**
     * True while a record-button fade runs; startFrameAnimation clears it 500 ms after starting,
     * and the alpha listeners set and clear it around each fade-out.
     */
    boolean isFading = false;
    Animation frameAnimation;
    private ObjectAnimator alphaOutFirst;
    private ObjectAnimator alphaInFirst;
    private ObjectAnimator alphaOutSecond;
    private ObjectAnimator alphaInSecond;

    /**
     * True from recorder code 1 until finishRecording. A stop tap while it is false discards the
     * recording, and handleCloseClick does nothing while it is true and the status is not READY.
     */
    private boolean isRecording = false;//是否正在录制
    /**
     * onClick ignores any tap that comes within 1000 ms of the last accepted one.
     */
    private long lastClickTime = 0L; //上次点击的时间
    /**
     * Cleared when a start tap is accepted and set again by resetRecordState, so a second start
     * tap before the reset returns at once.
     */
    boolean readyToRecord = true;

    public final void setRecordListener(FlashChatRecord recordListener) {
        this.recordListener = recordListener;
    }

    public final void setDataManager(FlashChatDataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Marks the fragment attached so updateUi will act on countdown ticks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttached = true;
    }

    /**
     * Inflates without a parent, then runs initData before initView, because initView shows
     * mUserName and unreadCount, which initData fills in.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_flash_chat_record, null);
        initData();
        initView();
        //请求群聊发红包的所需信息
        if (chatType == 2) {
            // Group chats only (chatType 2) build the red packet helper and ask the server, on the
            // main thread 1000 ms later, whether a red packet can be sent.
            if (redPacketUtils == null) {
                redPacketUtils = new FlashChatGrabRedPacketUtils(getActivity());
            }
            recordButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkCanSendRedPacket(true);
                }
            }, 1000);
        }
        new StringBuilder("onCreateView: min_length= ").append(minLengthSeconds).append(",send_delay=").append(sendDelaySeconds);
        return mRootView;
    }

    /**
     * All release work for this screen is done in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Releases the recorder, countdown, pop windows, GIF preview, sticker loader and red packet
     * helper, and clears the ready and detection flags. stopReceiver is set to null after onStop
     * has already unregistered it, which happens earlier in the fragment lifecycle.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recorder.onDestroy();
        if (null != timeCounter) {
            timeCounter.stop();
            timeCounter = null;
        }

        dismissPopWindows();
        gifPreview.release();

        stopReceiver = null;

        DyStickerLoader.INSTANCE.release();

        if (null != redPacketUtils) {
            redPacketUtils.stopTipAnimation();
            redPacketUtils = null;
        }
        canGrabRedPacket = false;
        sessionReady = false;
        faceDetected = false;

        // Pending messages 1 to 3 are removed before the handler is dropped, so no delayed
        // reconnect, name label or filter hint work reaches a fragment without views.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }

    /**
     * Pauses the preview and stops a running recorder, and drops the countdown. videoStatus is
     * left as RECORDING, so onResume can start the recorder again on the same outputPath.
     */
    @Override
    public void onPause() {
        super.onPause();
        recorder.onPause();
        if (recorder.isRecording()) {
            recorder.stop();
        }
        if (null != timeCounter) {
            timeCounter.stop();
            timeCounter = null;
        }
    }

    /**
     * Requests the block status and sticker list each time the screen resumes. On error the
     * previous values stay, so blockStatus keeps 0 (not blocked) until a reply arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        /**
         * 判断是否在黑名单列表
         */
        ServiceProvider.getIsInBlockList(false, new RRCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result != null) {
                    blockStatus = result.optInt("blockStatus", 0);
                }
            }

            @Override
            public void onError(Throwable error, boolean isPostError) {

            }
        }, chatUserId);

        /**
         * 获取贴纸列表
         */
        ServiceProvider.getStickerList(false, new RRCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    return;
                }
                JSONArray stickerArr = result.optJSONArray("sticker");
                if (stickerArr == null) {
                    return;
                }
                // The list is cleared only after a sticker array has arrived, so a null reply or a
                // missing key keeps the old stickers; entries that parse to null are skipped.
                stickerList.clear();
                for (int i = 0; i < stickerArr.length(); i++) {
                    FlashChatStickerDataModel stickerData = FlashChatStickerDataModel.parse(stickerArr.optJSONObject(i), false);
                    if (null != stickerData) {
                        stickerList.add(stickerData);
                    }
                }
            }

            @Override
            public void onError(Throwable error, boolean isPostError) {

            }
        }, Variables.user_id, 0, 0, 100);

        // The recorder is resumed before a restart, matching onPause, which pauses it before
        // stopping.
        recorder.onResume();
        if (videoStatus == FlashChatRecordFragment$VideoStatus.RECORDING) {//继续推流
            recorder.start(outputPath);
        }
    }

    /**
     * Hiding stops the countdown and, if the red packet tip was already shown, turns the tip
     * setting off for good. Showing again re-displays the tip while the setting is still on and a
     * red packet is allowed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (null != timeCounter) {
                timeCounter.stop();
                timeCounter = null;
            }
            isHidden = true;
            if (SettingManager.getInstance().isRedPacketTipEnabled() && redPacketUtils != null && recordButton != null && canGrabRedPacket) {
                if (redPacketChecked) {
                    SettingManager.getInstance().setRedPacketTipEnabled(false);
                    redPacketUtils.stopTipAnimation();
                }
            }
        } else {
            isHidden = false;
            if (SettingManager.getInstance().isRedPacketTipEnabled() && redPacketUtils != null && recordButton != null && canGrabRedPacket) {
                redPacketChecked = true;
                redPacketUtils.showTipPopup(recordButton);
            }
        }
    }

    /**
     * Registers stopReceiver for the session list update broadcast; onStop unregisters it.
     */
    @Override
    public void onStart() {
        super.onStart();
        getActivity().registerReceiver(stopReceiver, new IntentFilter("update_chat_session_list"));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() != null && stopReceiver != null) {
            getActivity().unregisterReceiver(stopReceiver);
        }
    }

    /**
     * Handles the recorder's state codes. Code 0 hides the hint. Code 1 means frames are being
     * recorded. Code 2 is a break that schedules a delayed reconnect. Code 7 means a face was
     * detected. Codes 3 to 6 and any other value change nothing.
     */
    @Override
    public final void onStateChanged(int state) {
        switch (state) {
            case 0:
                hintView.setVisibility(View.GONE);
                return;
            case 1:
                isRecording = true;
                // Each code 1 counts one more second and rebuilds the countdown from what is left
                // of the 300 s cap. The first start takes recordedSeconds from 0 to 1 and sets
                // 300000 - 1000 = 299000 ms. A restart after a break at 12 s gives 13 and 287000
                // ms, so the total stays at 300 s.
                recordedSeconds++;
                String timeText = Methods.formatSeconds(recordedSeconds);
                recordTimeText.setText(timeText);
                if (null != timeCounter) {
                    timeCounter.stop();
                    timeCounter = null;
                }
                timeCounter = new LiveTimeCounterUtil(MAX_RECORD_DURATION_MS - 1000 * recordedSeconds, TICK_INTERVAL_MS, this, false);
                if (null != recordListener) {
                    recordListener.onVideoStatusChange(FlashChatRecordFragment$VideoStatus.RECORDING);
                }
                videoStatus = FlashChatRecordFragment$VideoStatus.RECORDING;
                currentMessageItem.startTime = System.currentTimeMillis();
                // A successful start or restart clears the break bookkeeping, so a later break
                // schedules its own reconnect.
                tryConnectCount = 0;
                isBreak = false;
                hasBreakAndStopVideo = false;
                return;
            case 2:
                new StringBuilder("====record CODE_ON_BREAK hasBreakAndStopVideo==").append(hasBreakAndStopVideo);
                new StringBuilder("====record CODE_ON_BREAK tryConnectCount==").append(tryConnectCount);
                // A break freezes the elapsed time by dropping the countdown. Unless the stop has
                // already been handled, message 1 is scheduled; removing any pending one first
                // leaves a single reconnect after repeated breaks.
                isBreak = true;
                if (null != timeCounter) {
                    timeCounter.stop();
                    timeCounter = null;
                }
                if (hasBreakAndStopVideo) {
                    return;
                }
                // 延时重连
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, breakRetryDelayMs);
                return;
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            case 7:
                faceDetected = true;
                new StringBuilder("isFaceDetected:").append(faceDetected);
                // runOnUiThread runs the view change at once when already on the main thread and
                // posts it otherwise.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (hintView != null) {
                            hintView.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            default:
                return;
        }
    }

    /**
     * Receives the counter's remaining time on each tick; -1 means the counter was canceled. Every
     * other tick counts one more second, resets the label's color and icon, then takes the first
     * case that matches: 0 finishes the recording, 1 shows a too-long toast, under the minimum
     * shows red, ten or less starts the blink, and anything else shows plain time.
     */
    @Override
    public final void updateUi(long seconds) {
        if (seconds == -1) {//计时已被取消
            return;
        }
        // Ticks after detach are dropped because the code below calls getResources.
        if (!isAttached) {
            return;
        }
        recordedSeconds++;
        String timeText = Methods.formatSeconds(recordedSeconds);
        recordTimeText.setTextColor(getResources().getColor(R.color.white80));
        recordTimeText.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.chat_video_recording_icon), null, null, null);
        // Zero remaining means the 300 s cap was reached: the status becomes DONE, the send icon
        // replaces the time, and the recorder stops before finishRecording.
        if (seconds == 0) {
            videoStatus = FlashChatRecordFragment$VideoStatus.DONE;
            if (null != recordListener) {
                recordListener.onVideoStatusChange(FlashChatRecordFragment$VideoStatus.DONE);
            }
            recordTimeText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(2131231650),
                    null);
            recordTimeText.setText("");
            recorder.stop();

            finishRecording();
        } else if (seconds == 1) {// 录制时间过长的情况
            recordTimeText.setText(timeText);
            Methods.showToast("录制时间超长", true);
        } else if (recordedSeconds < minLengthSeconds) {// 不满最短时长的情况
            // With minLengthSeconds at 3, a recordedSeconds of 2 shows red text and the short
            // icon. This case is checked before the ten-second case, so it wins when both apply.
            recordTimeText.setText(timeText);
            recordTimeText.setTextColor(getResources().getColor(R.color.red_dark));
            recordTimeText.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.chat_video_short_icon), null, null, null);
        } else if (seconds <= 10) {// 剩余10秒
            // The blink is started once; isBlinking makes later ticks in this range only update
            // the text.
            recordTimeText.setText(timeText);
            if (!isBlinking && blinkAnimation != null) {
                blinkAnimation.cancel();
                recordTimeText.startAnimation(blinkAnimation);
                isBlinking = true;
            }
        } else {
            recordTimeText.setText(timeText);
        }
        // With sendDelaySeconds at 10, the tick that brings recordedSeconds to 11 calls
        // stopRecorder, which requests the GIF URL and turns recorder audio off. Later ticks
        // return at its isStopping check.
        if (recordedSeconds > sendDelaySeconds) {
            new StringBuilder("updateDateTimeText:mVideoLength=").append(recordedSeconds);
            stopRecorder(null, true);
        }
    }

    /**
     * 显示当前滤镜的名称和说明
     */
    private void showFilterHint() {
        // The span starts at the length of the name, so the color and the 18 sp size cover the
        // line break and the description only. Hint text for the video filter is hidden by handler
        // message 3 one second later; removing the pending 3 first restarts that second when the
        // hint is shown again.
        SpannableString hintText = new SpannableString(videoFilter.getFilterName() + "\n" + videoFilter.getMark());
        hintText.setSpan(new ForegroundColorSpan(getResources().getColor(2131099895)),
                videoFilter.getFilterName().length(), hintText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintText.setSpan(new AbsoluteSizeSpan(Methods.spToPx(18)), videoFilter.getFilterName().length(),
                hintText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        filterHintText.setVisibility(View.VISIBLE);
        filterHintText.setText(hintText);
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 1000);
    }

    /**
     * 重试或放弃对话框
     */
    private void showRetryDialog() {
        // Retry goes back to PRERECORD and requests a new session. Give up resets the recording
        // and shows the buttons again. The dismiss listener attached after show also resets state
        // and clears retryDialog, so the next failure builds a new dialog.
        if (retryDialog != null && retryDialog.isShowing()) {
            return;
        }
        retryDialog = new RenrenConceptDialog.Builder(getActivity())
                .setPositiveButton("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryDialog.dismiss();
                        showIdleState(true);
                        videoStatus = FlashChatRecordFragment$VideoStatus.PRERECORD;
                        createFlashChatSession();
                    }
                })
                .setNegativeButton("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryDialog.dismiss();
                        resetRecordAndShowButtons();
                        setButtonsVisibility(View.VISIBLE);
                    }
                })
                .setTitle("录制出现异常,是否放弃本次录制？")
                .create();
        retryDialog.show();
        retryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                retryDialog = null;
                resetRecordAndShowButtons();
                setButtonsVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Canceling before starting makes the animation begin again from its start.
     */
    private void startBlinkAnimation() {
        if (isBlinking) {
            return;
        }
        if (null == blinkAnimation) {
            return;
        }
        blinkAnimation.cancel();
        recordTimeText.startAnimation(blinkAnimation);
        isBlinking = true;
    }

    /**
     * Clears the flag even when no animation was loaded, so a later start is not blocked.
     */
    private void stopBlinkAnimation() {
        isBlinking = false;
        if (null == blinkAnimation) {
            return;
        }
        blinkAnimation.cancel();
    }

    /**
     * Plays the frame animation on the record button; isFading is cleared after a fixed 500 ms,
     * whatever the animation's own length.
     */
    private void startFrameAnimation() {
        if (isFading) {
            return;
        }
        if (null == frameAnimation) {
            return;
        }
        frameAnimation.cancel();
        recordButton.startAnimation(frameAnimation);
        isFading = true;
        recordButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFading = false;
            }
        }, 500);
    }

    /**
     * Builds the same four-step alpha chain as initView: out 150 ms, in 150 ms, a 500 ms delay,
     * then out and in again at 150 ms each.
     */
    private void initAlphaAnimators(){
        LinearInterpolator interpolator = new LinearInterpolator();
        alphaOutFirst = ObjectAnimator.ofFloat(recordButton,"alpha",1.0f,0.3f);
        alphaOutFirst.setDuration(150);
        alphaOutFirst.addListener(createAnimatorListener(0));
        alphaOutFirst.setInterpolator(interpolator);

        alphaInFirst = ObjectAnimator.ofFloat(recordButton,"alpha",0.3f,1.0f);
        alphaInFirst.setDuration(150);
        alphaInFirst.setInterpolator(interpolator);

        alphaOutSecond = ObjectAnimator.ofFloat(recordButton,"alpha",1.0f,0.3f);
        alphaOutSecond.setDuration(150);
        alphaOutSecond.setStartDelay(500);
        alphaOutSecond.addListener(createAnimatorListener(1));
        alphaOutSecond.setInterpolator(interpolator);

        alphaInSecond = ObjectAnimator.ofFloat(recordButton,"alpha",0.3f,1.0f);
        alphaInSecond.setDuration(150);
        alphaInSecond.setInterpolator(interpolator);

        animatorSet.play(alphaInFirst).after(alphaOutFirst);
        animatorSet.play(alphaOutSecond).after(alphaInFirst);
        animatorSet.play(alphaInSecond).after(alphaOutSecond);

    }

    /**
     * flag 0 is attached to the first fade-out and 1 to the second. isFading is true while a
     * fade-out runs; when that fade-out ends, the flag picks which out/in pair gets cancel called.
     */
    private Animator.AnimatorListener createAnimatorListener(final int flag){
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isFading = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isFading = false;
                if(flag == 0){
                    alphaOutFirst.cancel();
                    alphaInFirst.cancel();
                }else {
                    alphaOutSecond.cancel();
                    alphaInSecond.cancel();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };
    }

    /**
     * Any touch on the frame closes both pop windows; returning false leaves the event to normal
     * dispatch.
     */
    private void initTouchListener() {
        touchFrame.setTouchEventHandleListener(new TouchEventHandleFrameLayout.TouchEventHandleListener() {
            @Override
            public boolean handleTouchEvent(MotionEvent event) {
                dismissPopWindows();
                return false;
            }
        });
    }

    /**
     * Finds the views, loads the blink and frame animations, creates the GIF preview and the
     * recorder on the GL surface, and sets this fragment as the click listener for eight views.
     */
    private void initView() {
        touchFrame = (TouchEventHandleFrameLayout) mRootView.findViewById(R.id.flash_chat_touch_frame);
        marginView = mRootView.findViewById(R.id.flash_chat_bottom_container);
        backButton = (ImageView) mRootView.findViewById(R.id.chat_back_iv);
        //取消和分享按钮
        actionButton = (TextView) mRootView.findViewById(R.id.share_tv);
        actionButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.feed_share_icon), null, null, null);
        //聊天设置按钮
        chatSettingButton = (ImageView) mRootView.findViewById(R.id.chat_setting_iv);
        chatSettingButton.setVisibility(View.VISIBLE);

        //录制倒计时
        recordTimeText = (TextView) mRootView.findViewById(R.id.record_time);
        recordTimeText.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.chat_video_normal_icon), null,
                getResources().getDrawable(R.drawable.chat_video_send), null);

        //闪烁动画，开始动画
        blinkAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.blink_anim);
        // RESTART makes each repeat of the blink begin again from its first frame.
        blinkAnimation.setRepeatMode(Animation.RESTART);
        frameAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.frame_anim);
        //录制按钮
        recordButton = (FrameLayout) mRootView.findViewById(R.id.flash_chat_record_button);

        nameText = (TextView) mRootView.findViewById(R.id.flash_chat_name);
        nameText.setText(mUserName);
        unreadCountView = (TextView) mRootView.findViewById(R.id.flash_chat_unread_count);

        hintView = mRootView.findViewById(R.id.flash_chat_hint_layout);

        // The badge is shown only for a positive unread count, taken from the session in initData.
        if (unreadCount > 0) {
            unreadCountView.setText(unreadCount + "");
            unreadCountView.setVisibility(View.VISIBLE);
        } else {
            unreadCountView.setVisibility(View.GONE);
        }
        filterHintText = (TextView) mRootView.findViewById(R.id.flash_chat_filter_hint);
        switchCameraButton = (ImageView) mRootView.findViewById(R.id.flash_chat_switch_camera);
        soundButton = (ImageView) mRootView.findViewById(R.id.flash_chat_switch_sound);
        stickerButton = (ImageView) mRootView.findViewById(R.id.flash_chat_switch_sticker);
        glSurfaceView = (GLSurfaceView) mRootView.findViewById(R.id.record_textureview);
        // Returning true consumes every touch on the preview surface.
        glSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        gifPreview = new GifPreview();
        // The recorder draws into the GL surface and feeds gifPreview; setting this fragment as
        // callback routes its state codes to onStateChanged.
        recorder = new KSYFCRecorder(getActivity(), glSurfaceView, gifPreview);
        recorder.setCallback(this);
        backButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        recordTimeText.setOnClickListener(this);
        chatSettingButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        // Any touch on the frame closes the pop windows, the same handling that initTouchListener
        // sets up.
        touchFrame.setTouchEventHandleListener(new TouchEventHandleFrameLayout.TouchEventHandleListener() {
            @Override
            public boolean handleTouchEvent(MotionEvent event) {
                dismissPopWindows();
                return false;
            }
        });

        // The alpha chain that finishRecording plays through animatorSet.
        LinearInterpolator interpolator = new LinearInterpolator();
        alphaOutFirst = ObjectAnimator.ofFloat(recordButton,"alpha",1.0f,0.3f);
        alphaOutFirst.setDuration(150);
        alphaOutFirst.addListener(createAnimatorListener(0));
        alphaOutFirst.setInterpolator(interpolator);

        alphaInFirst = ObjectAnimator.ofFloat(recordButton,"alpha",0.3f,1.0f);
        alphaInFirst.setDuration(150);
        alphaInFirst.setInterpolator(interpolator);

        alphaOutSecond = ObjectAnimator.ofFloat(recordButton,"alpha",1.0f,0.3f);
        alphaOutSecond.setDuration(150);
        alphaOutSecond.setStartDelay(500);
        alphaOutSecond.addListener(createAnimatorListener(1));
        alphaOutSecond.setInterpolator(interpolator);

        alphaInSecond = ObjectAnimator.ofFloat(recordButton,"alpha",0.3f,1.0f);
        alphaInSecond.setDuration(150);
        alphaInSecond.setInterpolator(interpolator);

        animatorSet.play(alphaInFirst).after(alphaOutFirst);
        animatorSet.play(alphaOutSecond).after(alphaInFirst);
        animatorSet.play(alphaInSecond).after(alphaOutSecond);
    }

    /**
     * Either pop window may be null; each dismiss then reaches that window's onDismiss, which
     * clears its field.
     */
    final void dismissPopWindows() {
        if (stickerPopWindow != null) {
            stickerPopWindow.dismiss();
        }
        if (soundPopWindow != null) {
            soundPopWindow.dismiss();
        }
    }

    /**
     * The sticker window is closed first, so at most one pop window is open; a tap while the sound
     * window is showing only closes it.
     */
    private void toggleSoundPopWindow() {
        if (stickerPopWindow != null) {
            stickerPopWindow.dismiss();
        }
        if (soundPopWindow != null && soundPopWindow.isShowing()) {
            soundPopWindow.dismiss();
            return;
        }
        if (soundPopWindow == null) {
            soundPopWindow = new FlashChatSwitchSoundPopWindow(getActivity(), soundFilterIndex);
        }
        soundPopWindow.setCallBack(new FlashChatSwitchSoundPopWindow.Callback() {
            @Override
            public void onItemSelected(int index) {
                soundFilterIndex = index;
                // The index must fall within FCSoundFilterType.values(); an index outside it
                // throws ArrayIndexOutOfBoundsException.
                soundFilter = FCSoundFilterType.values()[soundFilterIndex];
                recorder.setSoundFilterType(soundFilter);
            }

            @Override
            public void onDismiss() {
                soundPopWindow = null;
            }
        });
        FlashChatSwitchSoundPopWindow popWindow = soundPopWindow;
        View aboveView = touchFrame;
        if (!popWindow.isShowing()) {
            // The x offset is half the frame's layout width. With MATCH_PARENT (-1) integer
            // division gives 0, and with WRAP_CONTENT (-2) it gives -1.
            popWindow.showAsDropDown(aboveView, aboveView.getLayoutParams().width / 2, 0);
            return;
        }
        popWindow.dismiss();
    }

    /**
     * Closes the sound window first, logs the tap and refuses below API level 18. It hands in the
     * latest sticker list each time the window opens.
     */
    private void toggleStickerPopWindow() {
        if (soundPopWindow != null) {
            soundPopWindow.dismiss();
        }
        if (stickerPopWindow != null && stickerPopWindow.isShowing()) {
            stickerPopWindow.dismiss();
            return;
        }
        OpLog.create("Ge").setAction("Bd").commit();
        if (!Methods.isSdkAtLeast(18)) {
            Methods.showToast("您的设备系统版本低，不能使用贴纸", true);
            return;
        }
        if (stickerPopWindow == null) {
            stickerPopWindow = new FlashChatSwitchStickerPopWindow(getActivity(), stickerDataModel);
        }
        stickerPopWindow.setCallBack(new FlashChatSwitchStickerPopWindow.Callback() {
            @Override
            public void onItemSelected(String key) {
                // Choosing a sticker sets the video filter back to NONE before the sticker is
                // applied.
                recorder.setVideoFilterType(FCVideoFilterType.NONE);
                recorder.setDynamicSticker(key);
            }

            @Override
            public void onDismiss() {
                stickerPopWindow = null;
            }
        });
        stickerPopWindow.setStickers(stickerList);
        FlashChatSwitchStickerPopWindow popWindow = stickerPopWindow;
        View aboveView = touchFrame;
        if (!popWindow.isShowing()) {
            popWindow.showAsDropDown(aboveView, aboveView.getLayoutParams().width / 2, 0);
            return;
        }
        popWindow.dismiss();
    }

    /**
     * For a single chat, a local Contact row opens chat settings directly; otherwise the profile
     * is fetched and the callback opens them. For a group, a joined fresh-man group opens its
     * feed, an unjoined one shows a toast, a discussion group opens settings with its members, and
     * other room types do nothing.
     */
    private void openChatSetting() {
        final ArrayList<Object> contactlist = new ArrayList<Object>();
        switch (chatType) {
            case 1:
                Contact contact = (Contact) new Select().from(Contact.class).where("userid=?", chatUserId).executeSingle();
                if (contact != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("contact", contact);
                    bundle.putSerializable("contactlist", contactlist);
                    bundle.putInt("type", 110);
                    ChatSettingFragment.openForResult(getActivity(), bundle);
                    return;
                }
                ServiceProvider.profileGetInfo(chatUserId, 88641145667584L, createProfileCallback(contactlist), false, 1);
                break;
            case 2:
                Room currentChatSession = (Room) new Select().from(Room.class).where("room_id=?", chatUserId).executeSingle();
                if (currentChatSession == null) {
                    return;
                }
                if (currentChatSession.roomType == RoomType.FRESH_MAN_GROUP) {
                    if (!currentChatSession.lbsgroupHasJoined) {
                        Methods.showToast(R.string.lbs_group_chat_cannot_enter_tips, false);
                        return;
                    }
                    // Long.parseLong throws NumberFormatException if groupId is not numeric.
                    LbsGroupFeedFragment.ParamsBuilder mParams = new LbsGroupFeedFragment.ParamsBuilder(Long.parseLong(currentChatSession.groupId));
                    LbsGroupFeedFragment.show(getActivity(), mParams);
                    return;
                }
                if (currentChatSession.roomType == RoomType.DISCUESSION_GROUP) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("room", currentChatSession);
                    contactlist.addAll(GroupDao.getContactFromRoom(currentChatSession));
                    bundle.putSerializable("contactlist", contactlist);
                    bundle.putInt("type", 110);
                    ChatSettingFragment.openForResult(getActivity(), bundle);
                    return;
                }
                break;
            default:
                return;
        }
    }

    /**
     * On success, opens chat settings with the shared contact list and no contact entry; the
     * reply's content is not read. The call is skipped once the fragment is detached.
     */
    private RRCallback<JSONObject> createProfileCallback(final ArrayList<Object> contactlist) {
        return new RRCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (null == result || getActivity() == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("contactlist", contactlist);
                bundle.putInt("type", 110);
                ChatSettingFragment.openForResult(getActivity(), bundle);
            }

            @Override
            public void onError(Throwable error, boolean isPostError) {

            }
        };
    }

    /**
     * The first match wins: a forwarded message, then a fromType, then the greet flag, else a
     * plain flash chat. The host activity is finished 500 ms later through the application
     * handler, which checks that the fragment is still attached.
     */
    private void openChat() {
        if (messageSource == null) {
            messageSource = MessageSource.SINGLE;
        }
        if (forwardMessage != null) {
            ChatContentActivity.startFlashChatWithHistory(getActivity(), chatUserId, mUserName, messageSource, chatAction, forwardMessage, true);
        } else if (!TextUtils.isEmpty(fromType)) {
            ChatContentActivity.startChatWithFromType(getActivity(), chatUserId, mUserName, messageSource, fromType, chatAction, true);
        } else if (isFromGreet) {
            ChatContentActivity.startGreetChat(getActivity(), chatUserId, mUserName, messageSource, true, chatAction);
        } else {
            ChatContentActivity.startFlashChat(getActivity(), chatUserId, mUserName, messageSource, chatAction, true);
        }
        RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }, 500);
    }

    /**
     * In READY the host activity is finished. While frames are recording and the status is not
     * READY, nothing happens. In every other case, such as PRERECORD, DONE, or RECORDING before
     * code 1, the recorder stops and the screen returns to READY.
     */
    private void handleCloseClick() {
        if (isRecording || videoStatus == FlashChatRecordFragment$VideoStatus.READY) {
            if (videoStatus == FlashChatRecordFragment$VideoStatus.READY) {
                //如果已经点击了红包才记录已经点击
                if (SettingManager.getInstance().isRedPacketTipEnabled() && redPacketUtils != null && recordButton != null && canGrabRedPacket) {
                    // The red packet tip is turned off only when it was actually shown.
                    if (redPacketChecked) {
                        SettingManager.getInstance().setRedPacketTipEnabled(false);
                        redPacketUtils.stopTipAnimation();
                    }
                }
                getActivity().finish();
            }
        } else {
            recorder.stop();
            videoStatus = FlashChatRecordFragment$VideoStatus.READY;
            showIdleState(true);
            resetRecordAndShowButtons();
        }
    }

    /**
     * The buttons and touch frame come back 300 ms later through the application handler. With
     * isInit set, the record button background and the label's icons are also restored, and the
     * label is cleared.
     */
    final void showIdleState(boolean isInit) {//录制过一次之后恢复背景
        RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setButtonsVisibility(View.VISIBLE);
                touchFrame.setEnabled(true);
            }
        }, 300);

        soundButton.setClickable(true);
        if (isInit) {
            recordButton.setBackgroundResource(R.drawable.chat_video_shoot_normal);
            recordTimeText.setText("");
            recordTimeText.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.chat_video_normal_icon), null,
                    getResources().getDrawable(R.drawable.chat_video_send), null);
        }
    }

    /**
     * Sets the share, unread, close and settings views to flag, but keeps close and settings
     * hidden in the cancel state. The unread badge is touched only when the count is nonzero. The
     * sound button is clickable unless flag is GONE, so INVISIBLE leaves it clickable.
     */
    final void setButtonsVisibility(int flag) {
        actionButton.setVisibility(flag);
        if (unreadCount != 0) {
            unreadCountView.setText(unreadCount + "");
            unreadCountView.setVisibility(flag);
        }

        // The text "取消" is set only by showCancelState and cleared by resetLayout, so the label
        // itself marks the cancel state.
        if ("取消".equals(actionButton.getText())) {//进入取消状态，左上角不显示关闭、聊天设置
            chatSettingButton.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            unreadCountView.setVisibility(View.GONE);
        } else {
            chatSettingButton.setVisibility(flag);
            backButton.setVisibility(flag);
        }

        if (flag == View.GONE) {
            soundButton.setClickable(false);
        } else {
            soundButton.setClickable(true);
        }
    }

    /**
     * Animates the bottom container's margin from the bottom value to the top value and restores
     * the share icon with empty text, which the share click reads as the normal state. Outside
     * READY, the share button stays hidden.
     */
    public final void resetLayout() {
        FlashChatChangeMarginUtil util = new FlashChatChangeMarginUtil();
        util.setTarget(marginView, 2);
        util.setRightMargin(marginRightDp);
        util.setMarginRange(marginBottomDp, marginTopDp);
        marginView.post(util);
        actionButton.setText("");

        actionButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.feed_share_icon), null, null, null);
        if (videoStatus != FlashChatRecordFragment$VideoStatus.READY) {
            actionButton.setVisibility(View.GONE);
            return;
        }
        backButton.setVisibility(View.VISIBLE);
        chatSettingButton.setVisibility(View.VISIBLE);
        if (unreadCount > 0) {
            unreadCountView.setVisibility(View.VISIBLE);
        } else {
            unreadCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the name; handler message 2 is due 5500 ms later, and any pending 2 is removed first
     * so repeated calls restart the wait.
     */
    public final void hideNameLabel() {
        nameText.setVisibility(View.INVISIBLE);
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 5500);
    }

    /**
     * animated runs the margin change from top to bottom, the reverse of resetLayout; otherwise
     * the bottom-right margins are set at once. The "取消" text marks the cancel state for
     * setButtonsVisibility and onClick.
     */
    public final void showCancelState(boolean animated) {
        if (animated) {
            FlashChatChangeMarginUtil util = new FlashChatChangeMarginUtil();
            util.setTarget(marginView, 2);
            util.setRightMargin(marginRightDp);
            util.setMarginRange(marginTopDp, marginBottomDp);
            marginView.post(util);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) marginView.getLayoutParams();
            layoutParams.setMargins(0, 0, marginRightDp, marginBottomDp);
            marginView.setLayoutParams(layoutParams);
        }
        actionButton.setText("取消");
        backButton.setVisibility(View.GONE);
        actionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        chatSettingButton.setVisibility(View.GONE);
        unreadCountView.setVisibility(View.GONE);
    }


    /**
     * 请求群聊发红包的所需信息
     */
    public final void checkCanSendRedPacket(boolean redPacketAnimation) {
        // A reply of ret 0 allows red packets. The tip popup is shown only while the tip setting
        // is on, the helper exists and the fragment is not hidden; null replies and errors change
        // nothing.
        RRCallback<JSONObject> sendRespon = new RRCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (null == result) {
                    return;
                }
                int ret = result.optInt("ret", -1);
                if (ret == 0) {//能否发送红包
                    canGrabRedPacket = true;
                    if (SettingManager.getInstance().isRedPacketTipEnabled() && null != redPacketUtils && !isHidden) {
                        redPacketChecked = true;
                        redPacketUtils.showTipPopup(recordButton);
                    }
                }
            }

            @Override
            public void onError(Throwable error, boolean isPostError) {

            }
        };
        //获取能否发红包
        ServiceProvider.getCanSendRedPacket((int) Variables.user_id, chatUserId, sendRespon, false);
    }

    /**
     * previewLengthSeconds is private and holds 10 seconds.
     */
    private static final int previewLengthSeconds = 10;// 剩余10秒开始闪烁提示
    /**
     * Once recordedSeconds exceeds this value, updateUi calls stopRecorder on each tick.
     */
    public static int sendDelaySeconds = 10;
    /**
     * 300000 ms, or five minutes, is the recording cap that the countdown is built from in
     * onStateChanged.
     */
    private static final long MAX_RECORD_DURATION_MS = 300 * 1000;
    /**
     * Countdown tick interval: one updateUi call per second.
     */
    private static final int TICK_INTERVAL_MS = 1000;
    /**
     * Stop taps under this many recorded seconds are ignored, or discard the recording after a
     * break, and updateUi shows the label in red below it.
     */
    public static int minLengthSeconds = 3; //单位为秒，最短的录制时长

    /**
     * Reads the target in order of preference: a session in the arguments, then a message item in
     * the host activity's intent, then separate bundle keys. With no arguments at all nothing is
     * set, so chatType stays 0 and chatUserId stays 0.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            session = (Session) bundle.getSerializable("flash_chat_session");
            if (session != null) {
                // Single sources give chatType 1 and group sources 2; any other source leaves
                // chatType at 0.
                chatUserId = Long.parseLong(session.sid);
                if (session.source == MessageSource.SINGLE) {
                    chatType = 1;
                } else if (session.source == MessageSource.GROUP) {
                    chatType = 2;
                }
                mUserName = session.name;
                unreadCount = session.unreadCount;
                messageSource = session.source;
            } else {
                // Reads from the host activity's intent, not from the fragment arguments.
                FlashChatMessageItem flashChatMessageItem = (FlashChatMessageItem) getActivity().getIntent().getSerializableExtra("flash_chat_message");
                if (flashChatMessageItem == null) {
                    chatUserId = bundle.getLong("toUserId");
                    chatAction = (ChatAction) bundle.getSerializable("chatAction");
                    mUserName = bundle.getString("userName");
                    messageSource = (MessageSource) bundle.getSerializable("messageSource");
                    forwardMessage = (MessageHistory) bundle.getSerializable("forwardMessage");
                    fromType = bundle.getString("fromType");
                    isFromGreet = bundle.getBoolean("mIsFromGreet");
                    if (messageSource == MessageSource.GROUP) {
                        chatType = 2;
                    } else if (messageSource == MessageSource.SINGLE) {
                        chatType = 1;
                    }
                } else {
                    // msgType is copied straight into chatType; only 1 and 2 also set the name and
                    // the message source.
                    chatUserId = flashChatMessageItem.groupId;
                    chatType = flashChatMessageItem.msgType;
                    if (chatType == 1) {
                        mUserName = flashChatMessageItem.fromName;
                        messageSource = MessageSource.SINGLE;
                    } else if (chatType == 2) {
                        messageSource = MessageSource.GROUP;
                        mUserName = flashChatMessageItem.groupName;
                    }
                }
            }
        }
    }

    private boolean isClickTooFast() {
        // Taps at 0, 600 and 1200 ms give: 0 accepted, 600 rejected because 600 < 1000 and
        // lastClickTime stays 0, and 1200 accepted.
        long CurrentTime = System.currentTimeMillis();
        //两次点击的时间间隔小于1s不作响应
        if (CurrentTime - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = CurrentTime;
        return false;
    }

    /**
     * 录制点击事件
     */
    private void handleRecordClick() {
        // In READY, starts the session request. In RECORDING, either discards, ignores the tap or
        // finishes the recording. Other statuses do nothing.
        if (videoStatus == FlashChatRecordFragment$VideoStatus.READY) {//开始录制
            if (!readyToRecord) {
                return;
            }
            readyToRecord = false;
            recordButton.setClickable(false);
            recordTimeText.setClickable(false);
            videoStatus = FlashChatRecordFragment$VideoStatus.PRERECORD;
            if (null != recordListener) {
                recordListener.onVideoStatusChange(FlashChatRecordFragment$VideoStatus.PRERECORD);
            }

            OpLog.create("Ge").setAction("Bc").commit();
            startFrameAnimation();
            recordButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFilterHint();
                }
            }, 150);

            createFlashChatSession();
            return;
        }
        if (videoStatus == FlashChatRecordFragment$VideoStatus.RECORDING) {
            // With a minimum of 3: 2 s recorded after a break discards the recording, 2 s with no
            // break ignores the tap, and 5 s finishes the recording. A tap before the recorder has
            // reported code 1 also discards.
            if (!isRecording || (isBreak && recordedSeconds < minLengthSeconds)) {
                recorder.stop();
                resetRecordAndShowButtons();
                showIdleState(true);
                return;
            }
            if (recordedSeconds < minLengthSeconds) {
                return;
            }
            recordTimeText.setText("");
            videoStatus = FlashChatRecordFragment$VideoStatus.DONE;
            if (null != recordListener) {
                recordListener.onVideoStatusChange(FlashChatRecordFragment$VideoStatus.DONE);
            }
            recorder.stop();
            if (null != timeCounter) {
                timeCounter.stop();
                timeCounter = null;
            }
            finishRecording();
        }
    }

    private void finishRecording() {
        isBlinking = false;
        if (null != blinkAnimation) {
            blinkAnimation.cancel();
        }
        // Plays the roughly 1100 ms double fade on the record button.
        animatorSet.start();
        isRecording = false;
        // Everything above runs on each call; the stop and send work below runs once until
        // resetRecordState clears isStarted.
        if (isStarted) {//只结束一次，其余情况都不处理
            return;
        }
        isStarted = true;
        scheduleStopTask();
        // stopVideo runs here as well as from scheduleStopTask, so it may be called twice.
        // hasBreakAndStopVideo and isSent keep its reply handling to one save.
        if (!TextUtils.isEmpty(gifUrl)) {
            stopVideo();
        } else {
            stopRecorder(new RRCallback<Void>() {
                @Override
                public void onSuccess(Void response) {
                    stopVideo();
                }

                @Override
                public void onError(Throwable throwable, boolean isPostError) {
                    showRetryDialog();
                }
            }, false);
        }
        // The red packet view is removed once the recording has been handed off.
        if (null != redPacketUtils) {
            redPacketUtils.removeRedPacketView();
        }
    }

    /**
     * 录制完成后，延时停止推流
     */
    final void scheduleStopTask() {
        // Calls stopVideo 100 ms later on the application handler, unless the stop has already
        // been handled.
        RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
            public void run() {
                if (hasBreakAndStopVideo) {
                    return;
                }
                stopVideo();
            }
        }, 100);
    }

    /**
     * Reports the stop with the chat type, target id, own user id, message id and duration in
     * seconds. Success marks the stop handled and saves the message. An error marks it handled
     * only outside a break, and saves in both cases; isSent keeps the save to one.
     */
    final void stopVideo() {
        RRCallback<JSONObject> stopVideoRespon = new RRCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                if (hasBreakAndStopVideo) {
                    return;
                }
                hasBreakAndStopVideo = true;
                markSent();
            }

            @Override
            public void onError(Throwable ex, boolean isPostError) {
                new StringBuilder("stop video error: ex=").append(ex);
                if (hasBreakAndStopVideo) {
                    //只处理一次
                    return;
                }
                if (!isBreak) {
                    hasBreakAndStopVideo = true;
                }
                markSent();
            }
        };

        new StringBuilder("stop video info msgid===").append(mMsgId);
        new StringBuilder("stop video info mChatToUserId===").append(chatUserId);
        new StringBuilder("stop video info duration===").append(recordedSeconds);
        // recordedSeconds is the duration sent to the server.
        ServiceProvider.stopFlashChat(false, stopVideoRespon, chatType, chatUserId, Variables.user_id, mMsgId, recordedSeconds);
    }

    /**
     * The first call saves currentMessageItem and later calls return; resetRecordState clears
     * isSent for the next recording.
     */
    private void markSent() {
        if (isSent) {
            return;
        }
        isSent = true;
        if (null != dataManager) {
            dataManager.saveMessageLocally(currentMessageItem);
        }
    }

    /**
     * Clears the per-recording state, then asks the server for a message id and output path.
     * Recording begins only when the recorder later reports code 1.
     */
    private void createFlashChatSession() {
        resetRecordState();
        RRCallback<JSONObject> sendMessageCallBack = new RRCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // A reply that arrives after recording has started changes nothing.
                if (videoStatus == FlashChatRecordFragment$VideoStatus.RECORDING) {
                    return;
                }
                // If the status has left PRERECORD, for example after a close, the reply is
                // discarded and the screen returns to idle.
                if (videoStatus != FlashChatRecordFragment$VideoStatus.PRERECORD) {
                    onRecordCanceled();
                    return;
                }
                if (result == null) {
                    onRecordCanceled();
                    return;
                }
                // Any ret other than 0, including a missing key (default -1), cancels the attempt.
                if (0 != result.optInt("ret", -1)) {
                    onRecordCanceled();
                    return;
                }
                mMsgId = result.optLong("msgId");
                outputPath = result.optString("filePath");

                currentMessageItem = new FlashChatMessageItem();
                currentMessageItem.msgType = chatType;
                currentMessageItem.groupId = chatUserId;
                // The recorder writes to the server-chosen path; sessionReady is set only after
                // the start call.
                recorder.start(outputPath);

                sessionReady = true;
            }

            @Override
            public void onError(Throwable ex, boolean isPostError) {
                onRecordCanceled();
            }

            // Returns to READY and restores the idle UI and buttons; used for every rejected or
            // failed reply.
            private void onRecordCanceled() {
                videoStatus = FlashChatRecordFragment$VideoStatus.READY;
                showIdleState(true);
                resetRecordAndShowButtons();
            }
        };

        // chatType and chatUserId choose between the single and group target on the server.
        ServiceProvider.createFlashChat(false, sendMessageCallBack, chatType, chatUserId);
    }

    /**
     * 录制界面再次显示前调用：回到可录制的状态
     */
    public final void prepareForShow() {
        // Sets READY; the button reset runs only once a view exists, because it touches views.
        videoStatus = FlashChatRecordFragment$VideoStatus.READY;
        if (getView() != null) {
            resetRecordAndShowButtons();
        }
    }

    /**
     * Clears the per-recording state and shows the buttons; videoStatus is left to the caller.
     */
    public final void resetRecordAndShowButtons() {
        resetRecordState();
        setButtonsVisibility(View.VISIBLE);
    }

    /**
     * Back press follows the same rules as the close button.
     */
    public final void handleBackPressed() {
        handleCloseClick();
    }

    /**
     * 恢复可录制的状态
     */
    private void resetRecordState() {
        // Stops the countdown and clears the per-recording counters and flags. It does not change
        // videoStatus or hasBreakAndStopVideo; the recorder's code 1 clears the latter.
        if (null != timeCounter) {
            timeCounter.stop();
            timeCounter = null;
        }

        recordedSeconds = 0;
        outputPath = "";
        gifUrl = "";
        readyToRecord = true;
        isStopping = false;
        isSent = false;
        isStarted = false;
        tryConnectCount = 0;
    }

    /** 重连放弃后: 断线停止已处理, 不再重连 */
    static boolean setHasBreakAndStopVideo(FlashChatRecordFragment fragment, boolean stopped) {
        // Writes the flag on the given fragment and returns the value written.
        fragment.hasBreakAndStopVideo = stopped;
        return stopped;
    }

    /**
     * Writes the reconnect count on the given fragment and returns it.
     */
    static int setTryConnectCount(FlashChatRecordFragment fragment, int count) {
        fragment.tryConnectCount = count;
        return count;
    }

    /** 重试对话框关掉后清掉引用, 下次可以重新建 */
    static RenrenConceptDialog setRetryDialog(FlashChatRecordFragment fragment, RenrenConceptDialog dialog) {
        // Writes the dialog reference on the given fragment and returns it.
        fragment.retryDialog = dialog;
        return dialog;
    }

    /** 录制按钮的渐变动画标记 */
    static boolean setFading(FlashChatRecordFragment fragment, boolean fading) {
        // Writes isFading on the given fragment and returns the value written.
        fragment.isFading = fading;
        return fading;
    }

    /** 能否抢/发红包 */
    static boolean setCanGrabRedPacket(FlashChatRecordFragment fragment, boolean canGrab) {
        // Writes canGrabRedPacket on the given fragment and returns the value written.
        fragment.canGrabRedPacket = canGrab;
        return canGrab;
    }

    /** 红包提示已经查过并显示 */
    static boolean setRedPacketChecked(FlashChatRecordFragment fragment, boolean checked) {
        // Writes redPacketChecked on the given fragment and returns the value written.
        fragment.redPacketChecked = checked;
        return checked;
    }

    /** 换了滤镜后显示它的名称和说明 */
    static void callShowFilterHint(FlashChatRecordFragment fragment) {
        // Gives package code access to the private showFilterHint.
        fragment.showFilterHint();
    }

    /**
     * 放弃本次录制: 正在推流时停掉(不发送), 恢复可录制的状态和按钮
     */
    final void cancelRecord() {
        // While frames are recording, stopRecorder requests the GIF and turns audio off;
        // recorder.stop is not called here. The state reset and the button display follow in every
        // case.
        if (isRecording) {
            stopRecorder(null, false);
        }
        resetRecordAndShowButtons();
    }

    /** 回到空闲状态后可以重新录制 */
    static boolean setReadyToRecord(FlashChatRecordFragment fragment, boolean ready) {
        // Writes readyToRecord on the given fragment and returns the value written.
        fragment.readyToRecord = ready;
        return ready;
    }

    private void stopRecorder(final RRCallback<Void> cb, final boolean isSend) {
        // Only the first call until resetRecordState acts; later calls return at once, and their
        // callback is not invoked.
        if (isStopping) return;
        isStopping = true;
        // The URL is stored in gifUrl before cb runs, so code reached from cb sees it.
        gifPreview.requestUrl(new RRCallback<String>() {
            @Override
            public void onSuccess(String url) {
                gifUrl = url;
                if (cb != null) {
                    cb.onSuccess(null);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isPostError) {
                if (cb != null) {
                    cb.onError(throwable, isPostError);
                }
            }
        });
        // Audio is turned off and face detection cleared as soon as the GIF is requested, without
        // waiting for its reply.
        recorder.setAudioEnabled(false);
        faceDetected = false;
    }

    /**
     * Makes the same two requests as onResume: block status for chatUserId, then the sticker list.
     */
    private void loadBlockAndStickers() {
        /**
         * 判断是否在黑名单列表
         */
        ServiceProvider.getIsInBlockList(false, new RRCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result != null) {
                    blockStatus = result.optInt("blockStatus", 0);
                }
            }

            @Override
            public void onError(Throwable error, boolean isPostError) {

            }
        }, chatUserId);

        // The stickers are replaced only when a reply with a sticker array arrives.
        ServiceProvider.getStickerList(false, new RRCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    return;
                }
                JSONArray stickerArr = result.optJSONArray("sticker");
                if (stickerArr == null) {
                    return;
                }
                stickerList.clear();
                for (int i = 0; i < stickerArr.length(); i++) {
                    FlashChatStickerDataModel stickerData = FlashChatStickerDataModel.parse(stickerArr.optJSONObject(i), false);
                    if (null != stickerData) {
                        stickerList.add(stickerData);
                    }
                }
            }

            @Override
            public void onError(Throwable error, boolean isPostError) {

            }
        }, Variables.user_id, 0, 0, 100);
    }

    /**
     * Every button shares the 1000 ms tap filter. Pop windows close unless the sound or sticker
     * toggle was tapped, since those manage the windows themselves.
     */
    @Override
    public void onClick(View v) {

        long CurrentTime = System.currentTimeMillis();
        //两次点击的时间间隔小于1s不作响应
        if (CurrentTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = CurrentTime;

        int id = v.getId();
        if (id != R.id.flash_chat_switch_sound && id != R.id.flash_chat_switch_sticker) {
            dismissPopWindows();//点击之前的弹窗取消
        }

        switch (id) {
            case R.id.chat_back_iv:
                handleCloseClick();
                break;
            case R.id.share_tv:
                // Empty text is the normal state and opens the full chat screen. Text "取消" is the
                // cancel state and calls the listener's onRecordStart.
                if (TextUtils.isEmpty(actionButton.getText())) {
                    OpLog.create("Ge").setAction("Aa").commit();
                    if (messageSource == null) {
                        messageSource = MessageSource.SINGLE;
                    }
                    if (forwardMessage != null) {
                        ChatContentActivity.startFlashChatWithHistory(getActivity(), chatUserId, mUserName, messageSource, chatAction, forwardMessage, true);
                    } else if (!TextUtils.isEmpty(fromType)) {
                        ChatContentActivity.startChatWithFromType(getActivity(), chatUserId, mUserName, messageSource, fromType, chatAction, true);
                    } else if (isFromGreet) {
                        ChatContentActivity.startGreetChat(getActivity(), chatUserId, mUserName, messageSource, true, chatAction);
                    } else {
                        ChatContentActivity.startFlashChat(getActivity(), chatUserId, mUserName, messageSource, chatAction, true);
                    }

                    RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }, 500);
                } else {
                    if (null != recordListener) {
                        recordListener.onRecordStart();
                    }
                }
                break;
            case R.id.chat_setting_iv:
                ArrayList<Object> contactlist = new ArrayList<Object>();
                switch (chatType) {
                    case 1:
                        // The same lookups as openChatSetting: a local Contact or a profile fetch
                        // for single chats, and the Room type checks for groups.
                        Contact contact = (Contact) new Select().from(Contact.class).where("userid=?", chatUserId).executeSingle();
                        if (contact != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("contact", contact);
                            bundle.putSerializable("contactlist", contactlist);
                            bundle.putInt("type", 110);
                            ChatSettingFragment.openForResult(getActivity(), bundle);
                        } else {
                            ServiceProvider.profileGetInfo(chatUserId, 88641145667584L, createProfileCallback(contactlist), false, 1);
                        }
                        break;
                    case 2:
                        Room currentChatSession = (Room) new Select().from(Room.class).where("room_id=?", chatUserId).executeSingle();
                        if (currentChatSession == null) {
                            return;
                        }
                        if (currentChatSession.roomType == RoomType.FRESH_MAN_GROUP) {
                            if (!currentChatSession.lbsgroupHasJoined) {
                                Methods.showToast(R.string.lbs_group_chat_cannot_enter_tips, false);
                            } else {
                                LbsGroupFeedFragment.ParamsBuilder mParams = new LbsGroupFeedFragment.ParamsBuilder(Long.parseLong(currentChatSession.groupId));
                                LbsGroupFeedFragment.show(getActivity(), mParams);
                            }
                        } else if (currentChatSession.roomType == RoomType.DISCUESSION_GROUP) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("room", currentChatSession);
                            contactlist.addAll(GroupDao.getContactFromRoom(currentChatSession));
                            bundle.putSerializable("contactlist", contactlist);
                            bundle.putInt("type", 110);
                            ChatSettingFragment.openForResult(getActivity(), bundle);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.flash_chat_switch_camera:
                OpLog.create("Ge").setAction("Bb").commit();
                recorder.switchCamera();
                break;
            case R.id.flash_chat_switch_sound:
                if (null != stickerPopWindow) {
                    stickerPopWindow.dismiss();
                }
                // Same toggle as toggleSoundPopWindow: a tap while the window is showing closes
                // it, otherwise it is built if needed and shown.
                if (null != soundPopWindow && soundPopWindow.isShowing()) {
                    soundPopWindow.dismiss();
                } else {
                    if (soundPopWindow == null) {
                        soundPopWindow = new FlashChatSwitchSoundPopWindow(getActivity(), soundFilterIndex);
                    }
                    soundPopWindow.setCallBack(new FlashChatSwitchSoundPopWindow.Callback() {
                        @Override
                        public void onItemSelected(int index) {
                            soundFilterIndex = index;
                            soundFilter = FCSoundFilterType.values()[soundFilterIndex];
                            recorder.setSoundFilterType(soundFilter);
                        }

                        @Override
                        public void onDismiss() {
                            soundPopWindow = null;
                        }
                    });
                    FlashChatSwitchSoundPopWindow popWindow = soundPopWindow;
                    View aboveView = touchFrame;
                    if (!popWindow.isShowing()) {
                        popWindow.showAsDropDown(aboveView, aboveView.getLayoutParams().width / 2, 0);
                    } else {
                        popWindow.dismiss();
                    }
                }
                break;
            case R.id.flash_chat_switch_sticker:
                if (null != soundPopWindow) {
                    soundPopWindow.dismiss();
                }
                if (null != stickerPopWindow && stickerPopWindow.isShowing()) {
                    stickerPopWindow.dismiss();
                } else {
                    OpLog.create("Ge").setAction("Bd").commit();
                    // Same API level 18 check as toggleStickerPopWindow; the log entry is written
                    // before the check.
                    if (!Methods.isSdkAtLeast(18)) {
                        Methods.showToast("您的设备系统版本低，不能使用贴纸", true);
                        return;
                    }
                    if (stickerPopWindow == null) {
                        stickerPopWindow = new FlashChatSwitchStickerPopWindow(getActivity(), stickerDataModel);
                    }
                    stickerPopWindow.setCallBack(new FlashChatSwitchStickerPopWindow.Callback() {
                        @Override
                        public void onItemSelected(String key) {
                            recorder.setVideoFilterType(FCVideoFilterType.NONE);
                            recorder.setDynamicSticker(key);
                        }

                        @Override
                        public void onDismiss() {
                            stickerPopWindow = null;
                        }
                    });
                    stickerPopWindow.setStickers(stickerList);
                    FlashChatSwitchStickerPopWindow popWindow = stickerPopWindow;
                    View aboveView = touchFrame;
                    if (!popWindow.isShowing()) {
                        popWindow.showAsDropDown(aboveView, aboveView.getLayoutParams().width / 2, 0);
                    } else {
                        popWindow.dismiss();
                    }
                }
                break;
            case R.id.record_time:
            case R.id.flash_chat_record_button:
                // 如果已经点击了红包才记录已经点击
                if (SettingManager.getInstance().isRedPacketTipEnabled() && redPacketUtils != null && recordButton != null
                        && canGrabRedPacket) {
                    // The tip setting is turned off only when the tip popup has actually been
                    // shown.
                    if (redPacketChecked) {
                        SettingManager.getInstance().setRedPacketTipEnabled(false);
                        redPacketUtils.stopTipAnimation();
                    }
                }
                //黑名单不能发送
                if (blockStatus == 1) {
                    // The block check comes before the status checks, so it stops stop taps as
                    // well as start taps.
                    Methods.showToast("您已将对方加至黑名单，不能发送爱聊", true);
                    return;
                } else if (blockStatus == 2) {
                    Methods.showToast("对方已将您加至黑名单", true);
                    return;
                }
                // From here on, the same steps as handleRecordClick: start in READY, and discard,
                // ignore or finish in RECORDING.
                if (videoStatus == FlashChatRecordFragment$VideoStatus.READY) {//开始录制
                    if (!readyToRecord) {
                        return;
                    }
                    readyToRecord = false;
                    recordButton.setClickable(false);
                    recordTimeText.setClickable(false);
                    videoStatus = FlashChatRecordFragment$VideoStatus.PRERECORD;
                    if (null != recordListener) {
                        recordListener.onVideoStatusChange(FlashChatRecordFragment$VideoStatus.PRERECORD);
                    }

                    OpLog.create("Ge").setAction("Bc").commit();
                    startFrameAnimation();
                    recordButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showFilterHint();
                        }
                    }, 150);

                    createFlashChatSession();
                    return;
                }
                if (videoStatus == FlashChatRecordFragment$VideoStatus.RECORDING) {
                    if (!isRecording || (isBreak && recordedSeconds < minLengthSeconds)) {
                        recorder.stop();
                        resetRecordAndShowButtons();
                        showIdleState(true);
                        return;
                    }
                    if (recordedSeconds < minLengthSeconds) {
                        return;
                    }
                    recordTimeText.setText("");
                    videoStatus = FlashChatRecordFragment$VideoStatus.DONE;
                    if (null != recordListener) {
                        recordListener.onVideoStatusChange(FlashChatRecordFragment$VideoStatus.DONE);
                    }
                    recorder.stop();
                    if (null != timeCounter) {
                        timeCounter.stop();
                        timeCounter = null;
                    }
                    finishRecording();
                }
                break;
            default:
                break;
        }
    }

    /**
     * On the session list update broadcast, rewrites the badge from the current unreadCount when
     * it is above zero; the count itself is not changed here.
     */
    private BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 会话列表更新时刷新未读数
            if (unreadCountView != null && unreadCount > 0) {
                unreadCountView.setText(unreadCount + "");
            }
        }
    };
}
