/*
 * Runs the live-room short-video recorder screen as a small state machine. Clicks and recorder
 * callbacks set currentState, and updateViewsForState then redraws the recorder, progress and
 * merging panels for that state. Timer and recorder events reach the screen as
 * LiveSVRecorderHandler messages, so state changes and view updates run on the thread that built
 * the manager. Stop, cancel and abandon messages go to the front of the queue, ahead of pending
 * progress ticks. The merge dialog's confirm sets discardOutput, so the next finished file is
 * deleted instead of moving the screen to MergeSuccess.
 */
package com.meltavex.mobile.android.live.player;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meltavex.filter.gpuimage.util.PhoneDeviceHelper;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.switchOrientation.OnSoftInputWithDifferListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.edit.view.MergeDialog;
import com.meltavex.mobile.android.video.edit.view.MergeProcessView;
import com.meltavex.mobile.android.video.edit.view.RecorderProgressLineView;
import com.meltavex.mobile.android.video.recorder.DiyCountDownTimer;
import com.meltavex.mobile.android.video.utils.FileUtils;
import com.meltavex.mobile.utils.PermissionUtil;

import java.text.DecimalFormat;

public class LiveVideoShortVideoRecorderManager implements View.OnClickListener, VideoInfoGetListener,
        RecorderListener, OnSoftInputWithDifferListener {
    /**
     * Full countdown length. Elapsed time is this minus the time the timer has left: with 30000 ms
     * left, 30 ms have been recorded.
     */
    private static final long MAX_DURATION_MS = 30030;
    /**
     * Spacing between timer ticks, so progress messages arrive about every 30 ms.
     */
    private static final long COUNTDOWN_INTERVAL_MS = 30;
    /**
     * Stopping is refused while elapsed time is at or below this. With 26000 ms left, elapsed is
     * 4030, so toggleRecording sends MSG_TOO_SHORT instead of stopping.
     */
    private static final long MIN_DURATION_MS = 5000;
    private static final String TAG = LiveVideoShortVideoRecorderManager.class.getSimpleName();
    private ViewHolder viewHolder = new ViewHolder();
    private OnContractListener contractListener;
    private BaseActivity activity;
    private View rootView;
    private MergeDialog mergeDialog;
    /**
     * Built with no Looper argument, so it is bound to the Looper of the thread that runs the
     * constructor, and every handled message runs there.
     */
    private LiveSVRecorderHandler handler;
    /**
     * Built once and restarted for each recording. toggleRecording reads its remainingMillis to
     * enforce MIN_DURATION_MS.
     */
    private RecorderCountDownTimer countDownTimer;
    /**
     * Set when the user confirms abandoning in the merge dialog, so the next finished file is
     * deleted instead of reported. It is cleared on a record-button press when no merge is pending,
     * or once the abandoned file has been deleted.
     */
    private boolean discardOutput = false;
    /**
     * True from MSG_STOP_RECORDING until onRecordFinished. While it is true, a record click leaves
     * discardOutput set, so an abandoned merge's file is still deleted when it arrives.
     */
    private boolean mergePending = false;
    private long roomId;
    private long playerId;
    /**
     * Time of the last accepted record click, used by the one-second debounce in toggleRecording.
     */
    private long lastClickTime = 0;

    /**
     * Starts at Quit. Setting it alone changes no views; callers follow it with
     * updateViewsForState.
     */
    public UIState currentState = UIState.Quit;

    public LiveVideoShortVideoRecorderManager(View rootView, long roomId, long playerId) {
        this.rootView = rootView;
        this.roomId = roomId;
        this.playerId = playerId;
        // The root view's context must be a BaseActivity, or this cast throws.
        activity = (BaseActivity) rootView.getContext();
        handler = new LiveSVRecorderHandler();
        // The timer gets the handler so that its ticks and its finish arrive as MSG_PROGRESS and
        // MSG_STOP_RECORDING.
        countDownTimer = new RecorderCountDownTimer(handler, MAX_DURATION_MS, COUNTDOWN_INTERVAL_MS);
        // Runs last because it needs rootView. The dialog listener it installs reads handler only
        // when clicked.
        initViews();
    }


    public void setContractListener(OnContractListener listener) {
        this.contractListener = listener;
    }


    public void enterPreRecorder() {
        currentState = UIState.Pre_Recorder;
        updateViewsForState();
    }

    @Override
    public void onPercentChanged(int percent) {
        // Forwards the merge percent as MSG_DEGREE, so the merge view is updated on the handler's
        // thread whatever thread calls this.
        Message msg = Message.obtain();
        msg.what = MSG_DEGREE;
        msg.arg1 = percent;
        handler.sendMessage(msg);
    }

    @Override
    public void onOrientationChanged() {

    }

    @Override
    public void onLayoutChanged() {

    }

    @Override
    public void onVideoInfo(int width, int height) {
        onVideoSizeChanged(width, height);
    }

    @Override
    public void onRecordFinished(final String filename, final int w, final int h) {
        // The merge is over whether or not its output is kept, so a later record click may clear
        // discardOutput again.
        mergePending = false;

        if (!discardOutput) {
            // The success message goes to the front only when this runnable runs. It is therefore
            // handled after messages queued before this call, and ahead of those queued later.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = MSG_MERGE_SUCCESS;
                    handler.sendMessageAtFrontOfQueue(message);
                }
            });
        } else {
            // An abandoned result is deleted. Clearing the flag lets the next recording's output
            // be reported.
            FileUtils.deleteFile(filename);
            discardOutput = false;
        }
    }

    @Override
    public void onRecordStart() {
        // The countdown starts only when the recorder reports that it has started, not when the
        // screen switches to Recording.
        countDownTimer.start();
    }

    @Override
    public void onRecordEnd() {

    }

    @Override
    public void onRecordResult(String fileName) {

    }

    @Override
    public void onRecordCancel() {

    }


    @Override
    public void isClosed() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.before_recorder_IV:
                // Recording needs write-storage permission. Without it the click only requests it,
                // with request code 1, and the user must tap again.
                if (PermissionUtil.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Devices flagged by PhoneDeviceHelper get a toast and stay in their current
                    // state.
                    if (PhoneDeviceHelper.getInstance().isCanNotRecorderSV()) {
                        Methods.showToast("您的机型暂不支持录屏~", true);
                        return;
                    } else {
                        // Cleared here so that an earlier abandon does not delete this new
                        // recording's output, unless the abandoned merge has not finished yet.
                        if (!mergePending) {
                            discardOutput = false;
                        }
                        toggleRecording();
                    }
                } else {
                    PermissionUtil.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }

                break;
            case R.id.before_recorder_cancel_TV:
                cancelRecording();

                break;

            case R.id.merge_cancel_TV:
                // This button only opens the confirm dialog. The abandon itself happens in the
                // dialog's onConfirm.
                if (mergeDialog != null && !mergeDialog.isShowing()) {
                    mergeDialog.show();
                }
                break;

            case R.id.screen_cap_TV:
                // Hides the recorder first. The Blank state also calls onReset, and only then is
                // the host asked to capture the screen.
                setBlankState();
                if (contractListener != null) {
                    contractListener.onScreenCapture();
                }
                break;

            default:
                break;
        }
    }

    public void returnToPreRecorder() {
        currentState = UIState.Pre_Recorder;
        updateViewsForState();
    }

    public void setBlankState() {
        currentState = UIState.Blank;
        updateViewsForState();
    }

    public void updateViewsForState() {
        // Every state dismisses an open merge dialog. Pre_Recorder and Blank call onReset, and
        // Quit calls onQuit.
        switch (currentState) {
            case Pre_Recorder:
                if (contractListener != null) {
                    contractListener.onReset();
                }

                if (mergeDialog != null && mergeDialog.isShowing()) {
                    mergeDialog.dismiss();
                }
                viewHolder.liveRoomRecorderLayout.setVisibility(View.VISIBLE);
                viewHolder.recorderControlView.setVisibility(View.VISIBLE);
                viewHolder.videoMergingLayout.setVisibility(View.GONE);
                viewHolder.beforeRecorderLayout.setVisibility(View.VISIBLE);
                viewHolder.recorderProgressLayout.setVisibility(View.GONE);
                // The screen-capture button shows only on API 22 and above. INVISIBLE keeps its
                // layout space on older versions.
                if (Build.VERSION.SDK_INT > 21) {
                    viewHolder.screenCapTV.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.screenCapTV.setVisibility(View.INVISIBLE);
                }
                viewHolder.beforeRecorderIV.setImageDrawable(ContextCompat.getDrawable(
                        RenrenApplication.getContext(), R.drawable.living_reocorder_btn));
                viewHolder.beforeRecorderIV.setVisibility(View.VISIBLE);
                viewHolder.beforeRecorderCancelTV.setVisibility(View.VISIBLE);
                // Clears the progress line and merge view so that the next recording and merge
                // start from zero.
                viewHolder.recorderProgressLine.reset();
                viewHolder.mergeProcessView.reset();
                break;
            case Recording:
                if (mergeDialog != null && mergeDialog.isShowing()) {
                    mergeDialog.dismiss();
                }
                viewHolder.liveRoomRecorderLayout.setVisibility(View.VISIBLE);
                viewHolder.recorderControlView.setVisibility(View.VISIBLE);
                viewHolder.videoMergingLayout.setVisibility(View.GONE);
                viewHolder.beforeRecorderLayout.setVisibility(View.VISIBLE);
                viewHolder.recorderProgressLayout.setVisibility(View.VISIBLE);
                viewHolder.screenCapTV.setVisibility(View.INVISIBLE);
                viewHolder.beforeRecorderIV.setImageDrawable(ContextCompat.getDrawable(
                        RenrenApplication.getContext(), R.drawable.living_recording_btn));
                viewHolder.beforeRecorderIV.setVisibility(View.VISIBLE);
                viewHolder.beforeRecorderCancelTV.setVisibility(View.VISIBLE);
                break;
            case Merging:
                if (mergeDialog != null && mergeDialog.isShowing()) {
                    mergeDialog.dismiss();
                }
                viewHolder.liveRoomRecorderLayout.setVisibility(View.VISIBLE);
                // Swaps the record controls for the merging panel and leaves the other views as
                // the previous state set them.
                viewHolder.recorderControlView.setVisibility(View.GONE);
                viewHolder.videoMergingLayout.setVisibility(View.VISIBLE);
                break;
            case MergeSuccess:
                if (mergeDialog != null && mergeDialog.isShowing()) {
                    mergeDialog.dismiss();
                }
                // Hides the whole recorder and resets both progress views.
                viewHolder.liveRoomRecorderLayout.setVisibility(View.GONE);
                viewHolder.recorderProgressLine.reset();
                viewHolder.mergeProcessView.reset();
                break;
            case MergeFail:
                if (mergeDialog != null && mergeDialog.isShowing()) {
                    mergeDialog.dismiss();
                }
                // Only shows a toast. The views and currentState are left unchanged.
                Methods.showToast("合成失败,请重试", true);
                break;

            case Quit:
                // The host is told before the recorder views are hidden and reset.
                if (contractListener != null) {
                    contractListener.onQuit();
                }
                if (mergeDialog != null && mergeDialog.isShowing()) {
                    mergeDialog.dismiss();
                }
                viewHolder.liveRoomRecorderLayout.setVisibility(View.GONE);
                viewHolder.recorderProgressLine.reset();
                viewHolder.mergeProcessView.reset();

                break;
            case Blank:
                // Resets the host and hides the recorder without touching the progress views.
                if (contractListener != null) {
                    contractListener.onReset();
                }
                if (mergeDialog != null && mergeDialog.isShowing()) {
                    mergeDialog.dismiss();
                }
                viewHolder.liveRoomRecorderLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void exitRecorder() {
        // Stops further ticks and the timer's own finish message before switching to Quit.
        countDownTimer.cancel();

        currentState = UIState.Quit;
        updateViewsForState();
    }


    @Override
    public void onSoftInputShown() {

    }

    @Override
    public void onSoftInputHidden() {

    }

    @Override
    public void onSoftInputHeightChanged(int heightDifference) {

    }

    public void onVideoSizeChanged(int width, int height) {

    }

    public boolean isPortraitMode() {
        return false;
    }

    public void initViews() {
        this.viewHolder.liveRoomRecorderLayout = (FrameLayout) rootView.findViewById(R.id.live_room_recorder_layout);
        this.viewHolder.beforeRecorderLayout = (LinearLayout) rootView.findViewById(R.id.before_Recorder_layout);
        this.viewHolder.recorderControlView = (RelativeLayout) rootView.findViewById(R.id.recorder_control_view);
        this.viewHolder.beforeRecorderLayout = (LinearLayout) rootView.findViewById(R.id.before_Recorder_layout);
        this.viewHolder.screenCapTV = (TextView) rootView.findViewById(R.id.screen_cap_TV);
        this.viewHolder.beforeRecorderIV = (ImageView) rootView.findViewById(R.id.before_recorder_IV);
        this.viewHolder.beforeRecorderCancelTV = (TextView) rootView.findViewById(R.id.before_recorder_cancel_TV);
        this.viewHolder.recorderProgressLayout = (RelativeLayout) rootView.findViewById(R.id.recorder_progress_layout);
        this.viewHolder.recorderProgressLine = (RecorderProgressLineView) rootView.findViewById(R.id.recorder_progress_line);
        this.viewHolder.countTimeTV = (TextView) rootView.findViewById(R.id.countTimeTV);
        this.viewHolder.maxLengthTV = (TextView) rootView.findViewById(R.id.maxLengthTV);
        this.viewHolder.videoMergingLayout = (RelativeLayout) rootView.findViewById(R.id.video_merging_layout);
        this.viewHolder.mergeLayout = (LinearLayout) rootView.findViewById(R.id.merge_layout);
        this.viewHolder.mergeProcessView = (MergeProcessView) rootView.findViewById(R.id.merge_process_view);
        this.viewHolder.mergeInfo = (TextView) rootView.findViewById(R.id.merge_info);
        this.viewHolder.mergeCancelTV = (TextView) rootView.findViewById(R.id.merge_cancel_TV);
        // Every looked-up view among the four clickable ones must exist in rootView's layout, or
        // binding throws here.
        this.viewHolder.bindClickListeners(this);

        this.mergeDialog = new MergeDialog(rootView.getContext());
        this.mergeDialog.setOnChooseListener(new MergeDialog.OnChooseListener() {
            @Override
            public void onConfirm() {
                LiveVideoShortVideoRecorderManager.this.mergeDialog.dismiss();
                // Marks the in-flight merge's output for deletion. It then removes any queued
                // MSG_MERGE_SUCCESS and puts MSG_MERGE_CONFIRM at the front, so a success already
                // queued cannot override the return to Pre_Recorder.
                discardOutput = true;
                Message setMsg = Message.obtain();
                setMsg.what = MSG_MERGE_CONFIRM;
                handler.removeMessages(MSG_MERGE_SUCCESS);
                handler.sendMessageAtFrontOfQueue(setMsg);
                handler.removeMessages(MSG_MERGE_SUCCESS);
            }

            @Override
            public void onCancel() {
                // Closes the dialog only; the merge keeps running.
                LiveVideoShortVideoRecorderManager.this.mergeDialog.dismiss();
            }
        });
    }


    public void cancelRecording() {
        // In Pre_Recorder, cancel leaves the recorder entirely. In Recording, it stops the timer
        // and returns to Pre_Recorder. Other states ignore it.
        if (currentState == UIState.Pre_Recorder) {
            currentState = UIState.Quit;
            updateViewsForState();
        } else if (currentState == UIState.Recording) {
            // The timer is stopped first so no further ticks are produced. MSG_CANCEL is then sent
            // to the front, ahead of ticks already queued.
            countDownTimer.cancel();

            Message setMsg = Message.obtain();
            setMsg.what = MSG_CANCEL;
            if (null != handler) {
                handler.sendMessageAtFrontOfQueue(setMsg);
            }
        }
    }


    public void toggleRecording() {
        long newClickTime = System.currentTimeMillis();
        // Clicks closer than 1000 ms to the last accepted one are rejected without updating
        // lastClickTime. A click at t is accepted, one at t+800 is rejected, and one at t+1000 is
        // accepted.
        if (newClickTime - lastClickTime < 1000) {
            Methods.showToast("您的手速太快啦，请等等再点吧~", true);
            return;
        } else {
            lastClickTime = newClickTime;
        }
        if (currentState == UIState.Pre_Recorder) {
            // A storage shortage keeps the screen in Pre_Recorder.
            if (!FileUtils.hasEnoughStorage()) {
                Methods.showToast("您的存储空间不足，请先清理空间~", true);
                return;
            }
            // Only the UI changes here. The countdown begins once the recorder calls
            // onRecordStart.
            currentState = UIState.Recording;
            updateViewsForState();
        } else if (currentState == UIState.Recording) {
            // Elapsed time is MAX_DURATION_MS minus the last remaining time reported by the timer.
            // With 20000 ms left, elapsed is 10030, which is above 5000, so the stop proceeds.
            if (MAX_DURATION_MS - countDownTimer.getRemainingMillis() <= MIN_DURATION_MS) {
                handler.sendEmptyMessage(MSG_TOO_SHORT);
                return;
            }
            // The timer is stopped before MSG_STOP_RECORDING is queued, so no finish message
            // follows it.
            countDownTimer.cancel();
            Message msg1 = Message.obtain();
            msg1.what = MSG_STOP_RECORDING;
            if (null != handler) {
                handler.sendMessageAtFrontOfQueue(msg1);
            }
        }
    }

    /**
     * Only Pre_Recorder and Recording react to the record and cancel buttons. updateViewsForState
     * gives each value its own view layout.
     */
    enum UIState {
        Pre_Recorder, //准备状态.
        Recording,    //录制状态.
        Merging,      //合成状态.
        MergeSuccess, //合成成功状态.
        MergeFail,   //合成失败状态.
        Quit,        //退出状态.
        Blank;       //空闲状态.
    }

    /**
     * 停止录制，进入合成状态
     */
    public static final int MSG_STOP_RECORDING = 101;
    /**
     * 进度改变消息
     */
    public static final int MSG_PROGRESS = 102;
    /**
     * 这个参数暂时不用
     */
    public static final int MSG_RESERVED_103 = 103;
    /**
     * 小于5s时提示过短
     */
    public static final int MSG_TOO_SHORT = 104;
    /**
     * No case in LiveSVRecorderHandler handles these; they fall through to default.
     */
    public static final int MSG_RESERVED_105 = 105;
    public static final int MSG_RESERVED_106 = 106;
    public static final int MSG_RESERVED_108 = 108;
    public static final int MSG_RESERVED_109 = 109;
    /**
     * 合成进度消息
     */
    public static final int MSG_DEGREE = 110;
    /**
     * Also unhandled by LiveSVRecorderHandler.
     */
    public static final int MSG_RESERVED_111 = 111;
    /**
     * 合成成功消息
     */
    public static final int MSG_MERGE_SUCCESS = 112;
    /**
     * 取消录制消息
     */
    public static final int MSG_CANCEL = 113;
    /**
     * 合成后确定放弃,返回了本地的前状态.
     */
    public static final int MSG_MERGE_CONFIRM = 114;

    /**
     * Applies recorder, timer and dialog events to currentState and the views, on the manager's
     * Looper thread.
     */
    class LiveSVRecorderHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            int whatMsg = msg.what;
            switch (whatMsg) {
                case MSG_STOP_RECORDING:
                    // Marks a merge as in flight until onRecordFinished clears the flag.
                    mergePending = true;
                    currentState = UIState.Merging;
                    updateViewsForState();
                    break;

                case MSG_TOO_SHORT:
                    Methods.showToast("录制时长不能少于5秒", false);
                    break;

                case MSG_PROGRESS:
                    int progress = msg.arg1;
                    Bundle data = msg.getData();
                    long curTimeMills = data.getLong("curTimeMills", 0);
                    Log.v(TAG, "curTime ==== > " + curTimeMills);
                    if (curTimeMills >= 25000 && curTimeMills < 26000) {

                    } else if (curTimeMills == 26000) {

                    }

                    if (curTimeMills < 29800) {
                    } else if (curTimeMills == 29800) {

                    }

                    // The label shows the formatted seconds with "s" appended. The progress line
                    // gets elapsed seconds as a float: 12345 ms becomes 12.345.
                    String curTimeSeconds = msg.getData().getString("curTimeSeconds");
                    viewHolder.countTimeTV.setText(curTimeSeconds + "s");
                    long curTimeMills1 = data.getLong("curTimeMills", 0);
                    long curSeconds = curTimeMills1 / 1000;
                    Log.v("demo***", "handler" + curTimeMills1);
                    viewHolder.recorderProgressLine.setProgress((float) curTimeMills1 / (float) 1000);
                    break;

                case MSG_DEGREE:
                    // arg1 carries the merge percent from onPercentChanged, widened to float for
                    // the view.
                    float degree = msg.arg1;
                    viewHolder.mergeProcessView.setDegree(degree);
                    break;

                case MSG_MERGE_SUCCESS:
                    currentState = UIState.MergeSuccess;
                    updateViewsForState();
                    break;

                case MSG_MERGE_CONFIRM:
                    // Abandoning a merge and cancelling a recording both return to Pre_Recorder,
                    // which resets the progress views and calls onReset.
                    currentState = UIState.Pre_Recorder;
                    updateViewsForState();
                    break;

                case MSG_CANCEL:
                    currentState = UIState.Pre_Recorder;
                    updateViewsForState();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Filled by initViews.
     */
    private class ViewHolder {
        public FrameLayout liveRoomRecorderLayout;
        public RelativeLayout recorderControlView;
        public LinearLayout beforeRecorderLayout;
        public TextView screenCapTV;
        public ImageView beforeRecorderIV;
        public TextView beforeRecorderCancelTV;
        public RelativeLayout recorderProgressLayout;
        public RecorderProgressLineView recorderProgressLine;
        public TextView countTimeTV;
        public TextView maxLengthTV;
        public RelativeLayout videoMergingLayout;
        public LinearLayout mergeLayout;
        public MergeProcessView mergeProcessView;
        public TextView mergeInfo;

        public TextView mergeCancelTV;

        /**
         * Only these four views route their clicks to the manager's onClick.
         */
        public void bindClickListeners(View.OnClickListener listener) {
            this.screenCapTV.setOnClickListener(listener);
            this.beforeRecorderIV.setOnClickListener(listener);
            this.beforeRecorderCancelTV.setOnClickListener(listener);
            this.mergeCancelTV.setOnClickListener(listener);
        }
    }


    /**
     * Static, so it cannot reach the manager directly and reports only through the handler it was
     * given.
     */
    static class RecorderCountDownTimer extends DiyCountDownTimer {
        private long remainingMillis = 0;
        private LiveSVRecorderHandler handler;

        /**
         * Leaves handler null: ticks still update remainingMillis, but no messages are sent.
         */
        public RecorderCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public RecorderCountDownTimer(LiveSVRecorderHandler handler, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.handler = handler;
        }

        @Override
        public void onFinish() {
            // A timeout takes the same path as a manual stop, minus the minimum-length check, and
            // the message goes to the front of the queue.
            cancel();

            Message message = Message.obtain();
            message.what = MSG_STOP_RECORDING;
            if (handler != null) {
                handler.sendMessageAtFrontOfQueue(message);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Saved for toggleRecording's minimum-length check.
            remainingMillis = millisUntilFinished;

            Message msg = Message.obtain();
            msg.what = MSG_PROGRESS;
            Bundle data = new Bundle();
            // Elapsed time is formatted with at most one decimal. With 17530 ms left, elapsed is
            // 12500, giving "12.5". With 18030 ms left, elapsed is 12000, giving "12", which the
            // check below extends to "12.0".
            long curTimeMills = MAX_DURATION_MS - millisUntilFinished;
            data.putLong("curTimeMills", curTimeMills);
            DecimalFormat df = new DecimalFormat("#.#");
            String secondsValue = df.format(curTimeMills / 1000f);
            if (!secondsValue.contains(".")) {
                secondsValue += ".0";
            }
            data.putString("curTimeSeconds", secondsValue);
            msg.setData(data);
            // Remaining whole seconds, truncated: 17530 ms gives 17.
            msg.arg1 = (int) (millisUntilFinished / 1000);
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }

        public long getRemainingMillis() {
            return remainingMillis;
        }
    }

    /**
     * Host hooks. onScreenCapture fires from the screen-capture button, onQuit on entering Quit,
     * and onReset on entering Pre_Recorder or Blank.
     */
    public interface OnContractListener {
        public void onScreenCapture();

        public void onQuit();

        public void onReset();

    }
}
