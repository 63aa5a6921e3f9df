/*
 * Runs a dialog that records, replays, publishes or deletes a short voice clip, moving through the
 * STATE_ values. Touch and click handlers call setState, which stores recordState at once and
 * posts the same value to the handler, whose switch then shows or hides the layouts for that
 * state; because messages run in posting order, the last setState in a sequence decides what stays
 * on screen. Recording goes through the shared SoundRecorder singleton, whose listeners are
 * attached in startRecording and detached in finishRecording or handleRecordError. All recording
 * and playback data live in one Sound_Pic_Data object that prepareSoundData creates or resets. The
 * dismissed flag, cleared in show and set in dismiss, makes recorder callbacks that arrive while
 * the dialog is closed return early.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.music.ugc.audio.SoundPlayer;
import com.meltavex.mobile.android.music.ugc.audio.SoundRecorder;
import com.meltavex.mobile.android.music.ugc.model.ErrorEvent;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.IOException;

/**
 * 录音语音签名
 *
 */
public class SoundRecordPopupWindow extends Dialog implements View.OnClickListener,View.OnTouchListener{
    /**
     * Views from the inflated layout, looked up once in initViews; the handler's state branches
     * toggle their visibility and labels.
     */
    private View contentView;
    private ImageView closeButton;
    private TextView notVipText;
    private TextView wantToSayText;
    private TextView recordTooShortText;
    private LinearLayout beforeRecordLayout;
    private LinearLayout repeatPublishLayout;
    private LinearLayout recordingLayout;
    private TextView openVipText;
    private TextView retryRecordText;
    private TextView publishRecordText;
    private RelativeLayout recordPlayLayout;
    private ImageView playButton;
    private TextView playCountText;
    private ProgressBar progressBar;

    /**
     * Obtained from the context's system service in the constructor, before initViews needs it.
     */
    private LayoutInflater layoutInflater;
    private Context context;
    private String logTag = SoundRecordPopupWindow.class.getSimpleName();

    // 录音动画
    private ImageView publishRecordingIcon;
    /**
     * Loaded on the first start and reused for later recordings; stopRecordAnimation puts a still
     * image back on the icon.
     */
    private AnimationDrawable recordAnimation;
    /**
     * Flip-out turns the content view around the Y axis from 0 to 90 degrees in 200 ms; its end
     * listener changes the state while the view is edge-on, then flip-in turns it from -90 back to
     * 0, so the new layout appears as the card turns back. If it were null, finishRecording and
     * the retry click set the state directly.
     */
    private ObjectAnimator flipOutAnimator = null;
    private ObjectAnimator flipInAnimator;

    // 标记语音的状态
    public static final int STATE_READY = 1;                            // ready
    public static final int STATE_NOT_VIP = 2;                          // not vip
    public static final int STATE_RECORDING = 3;                        // recording
    public static final int STATE_TOO_SHORT = 4;                        // too short
    public static final int STATE_RECORDED = 5;                         // recorded, ready to publish or play
    public static final int STATE_PLAYING = 6;                          // playing
    public static final int STATE_PUBLISH_FAILED = 7;                   // publish failed
    public static final int STATE_SAVED = 8;                            // sound already saved
    public static final int STATE_DELETE = 9;                           // back to the ready layout

    /**
     * Changed at once by setState, while the layout only changes when the handler takes the posted
     * message, so the field can lead the screen for a moment. The state values 1 to 9 double as
     * message codes and must stay distinct from the MSG_ codes 10 to 12.
     */
    private int recordState = STATE_READY;                   // 当前录音的状态

    // message就绪
    private final int MSG_SHOW_PROGRESS = 10, MSG_HIDE_PROGRESS = 11, MSG_DISMISS = 12;

    /**
     * Starts true so recorder callbacks before the first show are ignored; show clears it and
     * dismiss sets it only after its reset work.
     */
    private boolean dismissed = true;                                   // 标注弹出框是否已经被销毁
    /**
     * Set in startRecording and cleared in finishRecording or handleRecordError; finishRecording
     * uses it to tell a live recording from a repeat call.
     */
    private boolean recording = false;                                  // 是否正在录音?
    private SoundPlayController soundPlayController;                    // 声音播放控制器
    /**
     * Created once by initRecorderListeners and reused, so unregisterRecorderListeners removes the
     * same instances that were added to SoundRecorder.
     */
    private SoundRecorder.SoundRecordListerner recordListener;          // 录音结束回调
    private SoundRecorder.SoundRecordErrorListerner recordErrorListener;// 录音错误回调
    private SoundPlayer.SoundPlayListerner playListener;
    private SoundPlayer.SoundPlayErrorListerner playErrorListener;
    /**
     * Created or reset in prepareSoundData and read by many methods here; handleRecordError sets
     * its p to true, and stopPlaybackAndShowState picks STATE_RECORDED or STATE_SAVED from its v.
     */
    private Sound_Pic_Data soundPicData;                                // 记录语音签名信息
    private SoundRecordOperationListener operationListener;
    /**
     * True between show and dismiss; read back through isHasAdd.
     */
    private boolean hasAdd;
    /**
     * Handed back unchanged to onSoundDeleted after a successful delete; stays null unless
     * setSoundId is called.
     */
    private String soundId = null;                    // 编辑状态下，语音签名的 id
    /**
     * Whole seconds as last reported by onVolumeUpdate, reset to 0 in startRecording. A value
     * below 1 when recording ends counts as too short, and 90 or more ends recording on its own.
     */
    private int recordTime = 0;

    /**
     * Changed only when the handler takes MSG_SHOW_PROGRESS or MSG_HIDE_PROGRESS, so
     * isProgressShowing reflects the queue after it has run, not the moment showProgress or
     * hideProgress is called.
     */
    private boolean progressShowing = false;

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates the dialog, and every layout change and dismissal runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_NOT_VIP:
                    notVipText.setVisibility(View.VISIBLE);
                    // 温馨提示的样式显示...
                    Spanned spanned = Html.fromHtml("<h2><b>温馨提示</b></h2>开通VIP会员即可使用语音介绍功能!");
                    // The HTML gives a bold heading above the body text; the size is set to 14 sp
                    // here because the publish-failed branch sets 16 sp on the same view.
                    notVipText.setTextSize(14);
                    notVipText.setText(spanned);
                    beforeRecordLayout.setVisibility(View.GONE);
                    recordPlayLayout.setVisibility(View.GONE);
                    openVipText.setVisibility(View.VISIBLE);
                    openVipText.setText(context.getString(R.string.sound_record_open_vip));
                    repeatPublishLayout.setVisibility(View.GONE);
                    break;
                case STATE_READY:
                case STATE_DELETE:
                    notVipText.setVisibility(View.GONE);
                    beforeRecordLayout.setVisibility(View.VISIBLE);
                    wantToSayText.setVisibility(View.VISIBLE);
                    recordingLayout.setVisibility(View.VISIBLE);
                    publishRecordingIcon.setVisibility(View.VISIBLE);
                    recordTooShortText.setVisibility(View.GONE);
                    recordPlayLayout.setVisibility(View.GONE);
                    openVipText.setVisibility(View.VISIBLE);
                    // The background and label are set back explicitly because the recording
                    // branch switches them to the pressed look.
                    openVipText.setBackgroundColor(context.getResources().getColor(R.color.white));
                    openVipText.setText(context.getString(R.string.sound_record_press_to_record));
                    repeatPublishLayout.setVisibility(View.GONE);
                    break;
                case STATE_RECORDING:
                    notVipText.setVisibility(View.GONE);
                    beforeRecordLayout.setVisibility(View.VISIBLE);
                    wantToSayText.setVisibility(View.VISIBLE);
                    recordingLayout.setVisibility(View.VISIBLE);
                    publishRecordingIcon.setVisibility(View.VISIBLE);
                    recordTooShortText.setVisibility(View.GONE);
                    recordPlayLayout.setVisibility(View.GONE);
                    openVipText.setVisibility(View.VISIBLE);
                    openVipText.setBackgroundColor(context.getResources().getColor(R.color.white_pressed));
                    openVipText.setText(context.getString(R.string.sound_record_release_to_finish));
                    repeatPublishLayout.setVisibility(View.GONE);
                    // The animation starts when this message is handled, so it follows the layout
                    // change rather than the touch itself.
                    startRecordAnimation();
                    break;
                // After showing the too-short layout, STATE_DELETE is posted with a one-second
                // delay to bring back the ready layout; that message bypasses setState, so
                // recordState stays STATE_TOO_SHORT. A new press within the second removes it in
                // onTouch so it cannot hide the recording layout.
                case STATE_TOO_SHORT:
                    // 录制时间太短了
                    notVipText.setVisibility(View.GONE);
                    beforeRecordLayout.setVisibility(View.VISIBLE);
                    wantToSayText.setVisibility(View.VISIBLE);
                    recordingLayout.setVisibility(View.VISIBLE);
                    publishRecordingIcon.setVisibility(View.GONE);
                    recordTooShortText.setVisibility(View.VISIBLE);
                    recordPlayLayout.setVisibility(View.GONE);
                    openVipText.setVisibility(View.VISIBLE);
                    openVipText.setBackgroundColor(context.getResources().getColor(R.color.white));
                    openVipText.setText(context.getString(R.string.sound_record_press_to_record));
                    repeatPublishLayout.setVisibility(View.GONE);
                    // 停止动画...
                    stopRecordAnimation();
                    // 延迟显示普通状态
                    handler.sendEmptyMessageDelayed(STATE_DELETE, 1000);
                    break;
                case STATE_RECORDED:
                    stopRecordAnimation();
                    notVipText.setVisibility(View.GONE);
                    beforeRecordLayout.setVisibility(View.GONE);
                    recordPlayLayout.setVisibility(View.VISIBLE);
                    playButton.setImageResource(R.drawable.btn_sound_record_play);
                    // This branch and the STATE_PLAYING and STATE_SAVED branches read
                    // soundPicData, so prepareSoundData must have run before these states are set.
                    seekPlayback(soundPicData.f);
                    openVipText.setBackgroundColor(context.getResources().getColor(R.color.white));
                    openVipText.setVisibility(View.GONE);
                    repeatPublishLayout.setVisibility(View.VISIBLE);
                    publishRecordText.setText(context.getString(R.string.sound_record_publish_record));
                    break;
                case STATE_PLAYING:
                    notVipText.setVisibility(View.GONE);
                    beforeRecordLayout.setVisibility(View.GONE);
                    recordPlayLayout.setVisibility(View.VISIBLE);
                    seekPlayback(soundPicData.f);
                    openVipText.setVisibility(View.GONE);
                    repeatPublishLayout.setVisibility(View.VISIBLE);
                    break;
                case STATE_PUBLISH_FAILED:
                    // The view used for the not-VIP notice shows the network error here, while
                    // repeatPublishLayout stays visible and the publish button keeps its publish
                    // label.
                    notVipText.setVisibility(View.VISIBLE);
                    notVipText.setTextSize(16);
                    notVipText.setText(context.getString(R.string.sound_record_publish_network_error));
                    beforeRecordLayout.setVisibility(View.GONE);
                    recordPlayLayout.setVisibility(View.GONE);
                    openVipText.setVisibility(View.GONE);
                    repeatPublishLayout.setVisibility(View.VISIBLE);
                    publishRecordText.setText(context.getString(R.string.sound_record_publish_record));
                    break;
                case STATE_SAVED:
                    notVipText.setVisibility(View.GONE);
                    beforeRecordLayout.setVisibility(View.GONE);
                    recordPlayLayout.setVisibility(View.VISIBLE);
                    playButton.setImageResource(R.drawable.btn_sound_record_play);
                    seekPlayback(soundPicData.f);
                    openVipText.setVisibility(View.GONE);
                    repeatPublishLayout.setVisibility(View.VISIBLE);
                    // In the saved state the publish button shows the delete label, matching
                    // onClick, which deletes when recordState is STATE_SAVED.
                    publishRecordText.setText(context.getString(R.string.sound_record_delete_record));
                    break;

                case MSG_SHOW_PROGRESS:
                    // progressShowing is set even when the bar is missing or already visible, so
                    // it tracks requests rather than the bar itself.
                    progressShowing = true;
                    if (progressBar != null && !progressBar.isShown()) {
                        Log.i("recorder_debug", "mProgressDialog.show()");
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_HIDE_PROGRESS:
                    progressShowing = false;
                    if (progressBar != null && progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                    break;
                case MSG_DISMISS:
                    // Dismissal goes through the handler so callers such as the delete response
                    // can close the dialog on the handler's thread.
                    dismiss();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sets s on the shared data; onClick calls it on publish only after hasSoundContent has found
     * a path, then shows progress.
     */
    private void markSoundUploadPending() {
        soundPicData.s = true;
    }

    public boolean isProgressShowing() {
        return progressShowing;
    }

    /**
     * 删除语音签名
     */
    private void deleteSound() {
        // Progress is shown first, then any live recording is finished and playback stopped, so
        // the request runs with neither recorder nor player active.
        showProgress();
        finishRecording();
        stopPlaybackAndShowState();
        // Progress is hidden on both branches of the response. On success the listener gets
        // soundId with a null url and zeros for duration, size and format, and the dialog closes
        // through MSG_DISMISS; on failure the response's error_msg is shown, or a default text
        // when the response is null or getString yields null.
        ServiceProvider.getSoundRecord(2, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response,
                                 final Throwable error) {
                JsonObject result = (JsonObject) response;
                hideProgress();
                if (Methods.noError(request, result)) {
                    if (operationListener != null) {
                        operationListener.onSoundDeleted(true, soundId, null, 0, 0, 0);
                    }
                    Methods.showToast("删除语音签名成功", false);
                    handler.sendEmptyMessage(MSG_DISMISS);
                } else {
                    String errorMsg = result == null ? null : result.getString("error_msg");
                    Methods.showToast(errorMsg == null ? "删除语音签名失败" : errorMsg, false);
                }
            }
        });
    }

    private void hideProgress() {
        handler.sendEmptyMessage(MSG_HIDE_PROGRESS);
    }

    public boolean isHasAdd() {
        return hasAdd;
    }

    /**
     * 注册录音事件处理器
     */
    private void initRecorderListeners() {
        // Built only once; keeping the same instances lets the add and remove calls on
        // SoundRecorder match.
        if (recordListener == null) {
            recordListener = new SoundRecorder.SoundRecordListerner() {

                @Override
                public void onRecordSaved(String path) {
                    // A save that arrives after dismiss is dropped so a closed dialog leaves the
                    // shared data alone.
                    if (dismissed) {
                        return;
                    }
                    soundPicData.h = path;
                    soundPicData.f = recordTime;
                    // p is set by handleRecordError. A recording that already failed does not get
                    // its g duration or its path applied through useRecordedSound.
                    if (recordTime > 0 && !soundPicData.p) {
                        soundPicData.g = recordTime;
                        soundPicData.useRecordedSound(soundPicData.h);
                    }
                    // If recording was already cleared this only detaches the listeners; otherwise
                    // it ends the recording now that h holds the path.
                    finishRecording();
                }

                @Override
                public void onVolumeUpdate(int decibles, int timeSeconds) {
                    if (decibles > 102) {
                    } else if (decibles > 80) {
                        decibles = decibles * 3 / 4;
                    } else {
                        decibles = decibles / 2;
                    }
                    // timeSeconds is the value this callback keeps; for example 89 lets recording
                    // go on while 90 ends it.
                    recordTime = timeSeconds;
                    // 达到最长录音时间后自动结束
                    if (recordTime >= 90) {
                        finishRecording();
                    }
                }
            };
        }
        if (recordErrorListener == null) {
            recordErrorListener = new SoundRecorder.SoundRecordErrorListerner() {

                @Override
                public void onRecordError(final ErrorEvent envent) {
                    // The raw code and message are shown in a toast before the error is handled.
                    Methods.showToast("Error code is " + envent.getErrorCode() + ", Error message is " + envent.getErrorMessage(), false);
                    handleRecordError(envent);
                }
            };
        }
    }

    /**
     * <h6></h6> 初始化视图
     */
    private void initViews() {
        // Inflated without a parent; onCreate attaches it as the dialog's content view.
        contentView = layoutInflater.inflate(R.layout.sound_record_popup_window_layout, null);

        closeButton = (ImageView) contentView.findViewById(R.id.sound_record_popup_close_dialog);
        closeButton.setOnClickListener(this);

        notVipText = (TextView) contentView.findViewById(R.id.sound_record_popup_user_is_not_vip);

        beforeRecordLayout = (LinearLayout) contentView.findViewById(R.id.sound_record_popup_before_record_layout);
        wantToSayText = (TextView) contentView.findViewById(R.id.sound_record_popup_what_want_to_say);

        recordingLayout = (LinearLayout) contentView.findViewById(R.id.sound_record_popup_recording_layout);
        publishRecordingIcon = (ImageView) contentView.findViewById(R.id.sound_record_popup_publish_recording_icon);

        recordTooShortText = (TextView) contentView.findViewById(R.id.sound_record_popup_record_is_too_short);

        recordPlayLayout = (RelativeLayout) contentView.findViewById(R.id.sound_record_popup_record_play_layout);
        playButton = (ImageView) contentView.findViewById(R.id.sound_record_popup_play_button);
        playButton.setOnClickListener(this);

        playCountText = (TextView) contentView.findViewById(R.id.sound_record_popup_play_count_text);
        // The controller gets the play button and count text and drives them itself; wave display
        // is turned off and the idle and playing images are set here.
        soundPlayController = new SoundPlayController(context, playButton, playCountText);
        soundPlayController.setWaveEnabled(false);
        soundPlayController.v(R.drawable.btn_sound_record_play);
        soundPlayController.setPlayingResId(R.drawable.btn_sound_record_play_pause);

        openVipText = (TextView) contentView.findViewById(R.id.sound_record_popup_open_vip);
        openVipText.setOnClickListener(this);
        // openVipText gets both listeners; onTouch returns false, so the click still fires after a
        // press and release.
        openVipText.setOnTouchListener(this);

        repeatPublishLayout = (LinearLayout) contentView.findViewById(R.id.sound_record_popup_repeat_publish_layout);

        retryRecordText = (TextView) contentView.findViewById(R.id.sound_record_popup_retry_to_record);
        retryRecordText.setOnClickListener(this);

        publishRecordText = (TextView) contentView.findViewById(R.id.sound_record_popup_publish_record);
        publishRecordText.setOnClickListener(this);

        progressBar = (ProgressBar) contentView.findViewById(R.id.sound_record_popup_publish_progressbar);
        // The bar starts hidden and the flag false so both agree before any message is handled.
        progressShowing = false;
        progressBar.setVisibility(View.GONE);


        flipOutAnimator = ObjectAnimator.ofFloat(contentView, "rotationY", 0f, 90f);
        flipOutAnimator.setDuration(200);
        flipInAnimator = ObjectAnimator.ofFloat(contentView, "rotationY", -90f, 0f);
        flipInAnimator.setDuration(200);
        // When flip-out ends, STATE_RECORDING becomes STATE_RECORDED and STATE_RECORDED becomes
        // STATE_READY; any other state, such as STATE_READY after a retry, is left as is, and
        // flip-in runs in every case.
        flipOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (recordState == STATE_RECORDING) {
                    setState(STATE_RECORDED);
                } else if (recordState == STATE_RECORDED) {
                    setState(STATE_READY);
                }
                flipInAnimator.start();
            }
        });
        flipInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
    }

    private boolean isRecording() {
        return recording;
    }

    /**
     * <h6></h6> 录音初始化和录音监听注册
     */
    private void registerRecorderListeners() {
        // initRecorderListeners runs first so both listeners exist before they are added; a second
        // call passes the same instances to SoundRecorder again.
        initRecorderListeners();
        SoundRecorder.getInstance().addListener(recordListener);
        SoundRecorder.getInstance().addErrorListener(recordErrorListener);
    }

    /**
     * <h6></h6> 重置状态和回调监听, 或者恢复录音按钮按住时的状态?
     */
    private void stopAndReset() {
        // finishRecording only acts while recording and before dismissed is set; the feed listener
        // on SoundQueueHelper is cleared after playback is stopped.
        finishRecording();
        stopPlaybackAndShowState();
        SoundQueueHelper.getInstance().setFeedListener(null);
    }

    /**
     * <h6></h6> 对Sound_Pic_Data 进行初始化和重置
     */
    private void prepareSoundData() {
        // Afterwards the object exists, its sound is cleared and p is false, whether it was new or
        // reused; a reused one also has its record and upload state cleared.
        if (soundPicData == null) {
            soundPicData = new Sound_Pic_Data();
        } else {
            soundPicData.clearRecordState();
            soundPicData.clearUploadState();
        }
        soundPicData.clearSound();
        soundPicData.p = false;
    }

    private void setState(int state) {
        // The field changes now and the layout when the handler takes the message, so after two
        // quick calls the second state's layout is the one left on screen.
        recordState = state;
        handler.sendEmptyMessage(state);
    }

    private void showProgress() {
        handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
    }

    /**
     * Playback is stopped first. recordTime is zeroed so that a release before any progress
     * callback counts as too short. Listeners are attached before SoundRecorder's startRecording()
     * is invoked, so they are in place when recording begins.
     */
    private void startRecording() {
        stopPlaybackAndShowState();
        recording = true;
        recordTime = 0;
        // prepareSoundData runs after stopPlaybackAndShowState, so the state picked there still
        // reads the previous v; the STATE_RECORDING that onTouch sets afterwards is queued later
        // and wins.
        prepareSoundData();
        registerRecorderListeners();
        SoundRecorder.getInstance().startRecording();
    }

    /**
     * 启动录音动画
     */
    private void startRecordAnimation() {
        // A running animation is stopped first, since start does nothing while it is already
        // running.
        if (recordAnimation != null && recordAnimation.isRunning()) {
            recordAnimation.stop();
        }
        if (recordAnimation == null) {
            recordAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.sound_record_paly_animation_list);
        }
        // One-shot is turned off so the frames loop until stopRecordAnimation.
        recordAnimation.setOneShot(false);
        publishRecordingIcon.setImageDrawable(recordAnimation);
        // 启动动画
        recordAnimation.start();
    }

    /**
     * 播放录音
     */
    private void playRecord() {
        soundPlayController.w(soundPicData);
        soundPlayController.play();
        // With the state set to STATE_PLAYING, the next press on the play button stops playback
        // instead.
        setState(STATE_PLAYING);
    }

    /**
     * 处理录音错误事件，
     * @param envent 错误事件
     */
    private void handleRecordError(ErrorEvent envent) {
        // Listeners are removed before the dismissed check, so even a closed dialog stops
        // receiving recorder events.
        unregisterRecorderListeners();
        if (dismissed) {
            return;
        }
        recording = false;
        // 4001 is the code finishRecording builds when recordTime is below 1, and only that code
        // switches the layout to too short. Other codes set p and stop the recorder without
        // changing the layout or recordState.
        if (envent.getErrorCode() == 4001) {
            // 录音时间 too_short
            soundPicData.p = true;
            setState(STATE_TOO_SHORT);
            SoundRecorder.getInstance().stopRecording();
            return;
        }
        soundPicData.p = true;
        SoundRecorder.getInstance().stopRecording();
    }

    /**
     * 停止录音动画，恢复为静态图标
     */
    private void stopRecordAnimation() {
        if (recordAnimation != null && recordAnimation.isRunning()) {
            recordAnimation.stop();
        }
        // The still frame is set even when no animation was running.
        publishRecordingIcon.setImageResource(R.drawable.sound_record_play_one);
    }

    private void stopPlaybackAndShowState() {
        // With data present, a false v leads to STATE_RECORDED and a true v to STATE_SAVED; with
        // no data yet only playback is stopped.
        soundPlayController.stop();
        if (soundPicData != null) {
            if (!soundPicData.v) {
                setState(STATE_RECORDED);
            } else {
                setState(STATE_SAVED);
            }
        }
    }

    private void unregisterRecorderListeners() {
        if (recordListener != null) {
            SoundRecorder.getInstance().removeListener(recordListener);
        }
        if (recordErrorListener != null) {
            SoundRecorder.getInstance().removeErrorListener(recordErrorListener);
        }
    }

    /**
     * Callbacks to whoever owns the dialog; in this class only onSoundDeleted is called, after a
     * successful delete.
     */
    public interface SoundRecordOperationListener {
        void onCompleted();

        void onSoundDeleted(boolean success, String soundId, String url, long duration, long size, long format);
    }

    public void setOperationListener(SoundRecordOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setHasAdd(boolean hasAdd) {
        this.hasAdd = hasAdd;
    }

    public SoundRecordPopupWindow(Context context) {
        // The custom style goes to Dialog, and initViews runs here so every view exists before
        // show or any state message.
        super(context, R.style.sound_record_dialog_style);
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews();
        recording = false;
    }

    /**
     * Readies a saved clip: the data is reset, v is set true so later stops land in STATE_SAVED,
     * the url is stored, f and e take voiceDuration and voiceRate, and the controller receives the
     * data. It neither shows the dialog nor changes the layout.
     */
    public void showRecordedSound(String url, int voiceDuration, int voiceRate) {
        prepareSoundData();
        soundPicData.v = true;
        soundPicData.setSoundUrl(url);
        soundPicData.f = voiceDuration;
        soundPicData.e = voiceRate;
        soundPlayController.w(soundPicData);
    }

    /**
     * 编辑状态下，设置语音签名的 id
     * @param soundId 语音的 id
     */
    public void setSoundId(String soundId) {
        this.soundId = soundId;
    }

    public void showInState(int state) {
        // show posts STATE_READY first; the requested state is posted after it and so ends up on
        // screen.
        show();
        int toState = state;
        setState(toState);
    }

    public void finishRecording() {
        // When not recording, only the listeners are detached, which lets dismiss, delete and
        // publish call this without checking first.
        if (!isRecording()) {
            unregisterRecorderListeners();
            return;
        }
        // A dismissed dialog returns here before touching recording or the data.
        if (dismissed) {
            return;
        }
        recording = false;

        // Example: a release before onVolumeUpdate has reported a full second leaves recordTime at
        // 0, so a 4001 event is built here and handled like a recorder error, ending in
        // STATE_TOO_SHORT.
        if (recordTime < 1) {
            ErrorEvent envent = new ErrorEvent(4001, "录音时间太短");
            SoundRecorder.getInstance().stopRecording();
            handleRecordError(envent);
            return;
        }

        // Skipped when an earlier error set p. Otherwise f and g both take the recorded seconds,
        // say 12, v is cleared so later stops show STATE_RECORDED, and the path in h is applied.
        if (recordTime > 0 && !soundPicData.p) {
            soundPicData.g = recordTime;
            soundPicData.f = recordTime;
            soundPicData.v = false;
            soundPicData.useRecordedSound(soundPicData.h);
        }
        // e takes the recorder's sample rate, read before stopRecording is called.
        soundPicData.e = SoundRecorder.getInstance().getSampleRate();
        SoundRecorder.getInstance().stopRecording();
        if (flipOutAnimator != null) {
            // Posted at the front of the queue so the flip starts ahead of any waiting state
            // message; its end listener then sets STATE_RECORDED while recordState is still
            // STATE_RECORDING.
            handler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    flipOutAnimator.start();
                }
            });
        } else {
            setState(STATE_RECORDED);
        }
        unregisterRecorderListeners();
        // The MD5 of the file at the path from v() is stored in u; an empty path or a missing file
        // leaves u unchanged, and a read failure is only printed.
        String filePath = soundPicData.v();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            try {
                soundPicData.u = Md5.fileMd5(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        // dismissed is set only after stopAndReset, because finishRecording returns early once it
        // is true and would leave a live recording running.
        super.dismiss();
        setHasAdd(false);
        stopAndReset();
        dismissed = true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back on key down closes through this class's dismiss, so recording and playback are
        // reset; returning true keeps Dialog's own back handling from running.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Posts an update of the play count text to time at the front of the queue, so it runs before
     * state messages already waiting.
     */
    public void seekPlayback(final int time) {
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                soundPlayController.updatePlayCountText(time);
            }
        });
    }

    /**
     * imageview点击回调事件处理
     * @param v View
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.sound_record_popup_close_dialog) {
            dismiss();
        } else if (id == R.id.sound_record_popup_play_button) {
            // Playback starts from READY, RECORDED or SAVED; a press while PLAYING stops it and
            // returns to RECORDED or SAVED depending on v.
            switch (recordState) {
                case STATE_RECORDED:
                case STATE_READY:
                    playRecord();
                    break;
                case STATE_PLAYING:
                    stopPlaybackAndShowState();
                    break;
                case STATE_SAVED:
                    playRecord();
                    break;
            }
        } else if (id == R.id.sound_record_popup_open_vip) {
            switch (recordState) {
                case STATE_READY:
                case STATE_TOO_SHORT:
                    break;
                // The dialog is closed before the payment web page opens.
                case STATE_NOT_VIP:
                    dismiss();
                    BaseWebViewFragment.show(context, "支付中心", "http://pay.example/client/home?wc=2014113");
                    break;
            }
        } else if (id == R.id.sound_record_popup_retry_to_record) {
            // Retry stops playback, queues STATE_READY, then runs the flip; since recordState is
            // STATE_READY when flip-out ends, its listener changes nothing and only flip-in runs.
            stopPlaybackAndShowState();
            setState(STATE_READY);
            if (flipOutAnimator != null) {
                flipOutAnimator.start();
            } else {
                setState(STATE_READY);
            }
        } else if (id == R.id.sound_record_popup_publish_record) {
            switch (recordState) {
                case STATE_RECORDED:
                case STATE_PUBLISH_FAILED:
                case STATE_PLAYING:
                    // A saved clip that is playing is deleted. Otherwise publishing needs a path
                    // from v() and shows a toast without one; stopPlaybackAndShowState updates
                    // recordState before hasSoundContent is checked.
                    if (recordState == STATE_PLAYING && soundPicData.v) {
                        // “语音已保存，播放时删除语音，删除后切换到未录制状态”
                        finishRecording();
                        stopPlaybackAndShowState();
                        deleteSound();
                    } else {
                        finishRecording();
                        stopPlaybackAndShowState();
                        if (hasSoundContent()) {
                            markSoundUploadPending();
                            showProgress();
                        } else {
                            Methods.showToast(context.getString(R.string.sound56_senddialogmessage), false);
                        }
                    }
                    break;
                // Deleting from the saved state goes straight to the request; the recording and
                // playback are finished inside deleteSound.
                case STATE_SAVED:
                    // “已保存语音，点击删除，删除语音后切换到未录制状态”
                    deleteSound();
                    break;
                case STATE_DELETE:
                    break;
            }
        }
    }

    /**
     * 是否有语音路径
     * @return 是否有语音路径
     */
    private boolean hasSoundContent() {
        // True only when the data exists and v() returns a non-empty string.
        return soundPicData != null && !TextUtils.isEmpty(soundPicData.v());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // The window is dimmed to 0.6 and sized to 270 by 205 dp converted to pixels; touches
        // outside do not cancel it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = 0.6f;
        layoutParams.width = DisplayUtil.dpToPx(270f);
        layoutParams.height = DisplayUtil.dpToPx(205f);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int id = v.getId();
        if (id == R.id.sound_record_popup_open_vip) {
            Log.i("recorder_debug", "event.getAction() is " + event.getAction() + ", mRecordState is " + recordState);
            // A down while already recording ends it instead of starting again. Otherwise only
            // READY, RECORDED and TOO_SHORT start a new recording, and the pending STATE_DELETE
            // from a too-short attempt is removed first so it cannot overwrite the recording
            // layout.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (isRecording()) {
                        finishRecording();
                        break;
                    }
                    switch (recordState) {
                        case STATE_READY:
                        case STATE_RECORDED:
                        case STATE_TOO_SHORT:
                            handler.removeMessages(STATE_DELETE);
                            startRecording();
                            setState(STATE_RECORDING);
                            break;
                        default:
                            break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Release or cancel ends only a recording in progress; in other states, such
                    // as not VIP, finishRecording is not called.
                    if (recordState == STATE_RECORDING) {
                        finishRecording();
                    }
            }
        }
        // Returning false leaves the event to the view, so the click listener still runs.
        return false;
    }

    @Override
    public void show() {
        // dismissed is cleared after the window is shown, and STATE_READY is posted each time the
        // dialog appears.
        super.show();
        setHasAdd(true);
        dismissed = false;
        setState(STATE_READY);
    }

}
