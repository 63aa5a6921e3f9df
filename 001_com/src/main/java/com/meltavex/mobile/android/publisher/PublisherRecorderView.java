/*
 * Implements a hold-to-record voice control. Pressing the start area starts a recording through
 * SoundMicView, and dragging highlights a lock or cancel target. On release, the recording keeps
 * going hands-free over the lock, confirmRecording runs over the cancel target, and elsewhere the
 * recording stops. The touch handlers and click listeners share the locked flag and the current
 * soundData: stopRecord clears locked, and each new recording or confirmation replaces soundData.
 * SoundMicView reports the end through the listener from setupRecordListener, which resets the
 * views on the UI thread and, when the data passes its checks, runs the shrink animation whose end
 * hands soundData to onRecordComplete.
 */
package com.meltavex.mobile.android.publisher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.soundUGCPublisher.FileTools;
import com.meltavex.mobile.android.soundUGCPublisher.SoundMicView;
import com.meltavex.mobile.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.mobile.android.utils.Methods;

public class PublisherRecorderView extends RelativeLayout {

    /**
     * Callbacks to the host. The pairs onCancel/onRecordCancel and onUploadClick/onRecordStop
     * forward by default, so a host may override either name of a pair. Only onDismiss,
     * onRecordStart and onRecordComplete have to be implemented.
     */
    public interface RecorderListener {
        default void onCancel() {
            onRecordCancel();
        }
        /** The upload button ends the recording so it can be sent. */
        default void onUploadClick() {
            onRecordStop();
        }
        void onDismiss();
        /** The recording was locked on (it goes on without holding the button). */
        default void onLocked() {
        }
        void onRecordStart();
        /** Same as onCancel. */
        default void onRecordCancel() {
        }
        /** Same as onUploadClick. */
        default void onRecordStop() {
        }
        /** The recorder is about to start. */
        default void onRecordPrepare() {
        }
        /**
         * Called at the end of the dismiss animation when dismissView got send true; the argument
         * is the soundData field at that moment.
         */
        void onRecordComplete(Sound_Pic_Data data);
    }

    /**
     * Image pairs swapped between idle and active looks: the start button while recording, and the
     * lock and cancel targets while the finger is over them. resetViews puts each back to its
     * normal image.
     */
    private final int startNormalResId = R.drawable.recorder_start_btn_normal;
    private final int startRecordingResId = R.drawable.recorder_start_btn_recording;
    private final int lockNormalResId = R.drawable.recorder_lock_normal;
    private final int lockOnResId = R.drawable.recorder_lock_turn_on;
    private final int cancelNormalResId = R.drawable.recorder_cancel_normal;
    private final int cancelOnResId = R.drawable.recorder_cancel_turn_on;
    private RecorderListener listener;
    private SoundMicView micView;
    private View startLayout;
    private ImageView startButton;
    private ProgressBar progressBar;
    private ImageView lockView;
    private ImageView cancelView;
    private TextView tipView;
    private TextView uploadButton;
    /**
     * True once the finger was released over the lock target. While it is set, the touch listener
     * passes events on, and taps on the start area or cancel target end the recording. stopRecord
     * sets it back to false.
     */
    private boolean locked = false;
    private Activity activity;

    /**
     * Data object for the current recording. It is replaced in onFinishInflate, at each
     * startRecord and after confirmRecording, and read by onRecordFinished and the dismiss
     * callback.
     */
    public Sound_Pic_Data soundData;

    /**
     * lockRect and cancelRect are refilled from getGlobalVisibleRect on each touch-up or move.
     * That way they follow the views while they animate and compare directly with getRawX/getRawY.
     */
    private Rect startRect;
    private Rect lockRect;
    private Rect cancelRect;

    public PublisherRecorderView(Context context) {
        super(context);
    }

    public PublisherRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public PublisherRecorderView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Action codes passed to Methods.sendActionCode when the recording is locked on and when
     * confirmRecording runs.
     */
    private final String lockStatCode = "10917";
    private final String sendStatCode = "10918";

    /**
     * Both targets start at the start area's horizontal position and slide to their own places
     * over 300 ms. The offset is startLayout.left minus lockView.left: with 400 and 100, the lock
     * view starts 300 px right of its spot and the cancel view 300 px left of its own.
     */
    private void slideViewsIn() {
        float startOffset = this.startLayout.getLeft() - this.lockView.getLeft();
        TranslateAnimation inAnim = new TranslateAnimation(startOffset, 0, 0, 0);
        inAnim.setInterpolator(new DecelerateInterpolator());
        inAnim.setDuration(300);
        TranslateAnimation outAnim = new TranslateAnimation(-startOffset, 0, 0, 0);
        outAnim.setInterpolator(new DecelerateInterpolator());
        outAnim.setDuration(300);
        // Clearing first drops any unfinished slide-back, so the new slide starts from the
        // targets' current layout.
        this.lockView.clearAnimation();
        this.cancelView.clearAnimation();
        this.lockView.startAnimation(inAnim);
        this.cancelView.startAnimation(outAnim);
        this.lockView.setVisibility(VISIBLE);
        this.cancelView.setVisibility(VISIBLE);
    }

    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns before any view change or listener call when FileTools.isStorageAvailable() is false,
     * so that path leaves nothing to undo.
     */
    private void startRecord() {
        Log.v("Wyy_Recorder", "startRecord");
        if (!FileTools.isStorageAvailable()) {
            Toast.makeText(getContext(), getContext().getString(R.string.sound56_sdcard_no_exit), Toast.LENGTH_SHORT).show();
            return;
        }

        // The listener hears onRecordStart before the views switch and before SoundMicView starts.
        if (listener != null) {
            listener.onRecordStart();
        }

        startButton.setImageResource(this.startRecordingResId);
        progressBar.setVisibility(VISIBLE);
        micView.setVisibility(VISIBLE);
        uploadButton.setVisibility(INVISIBLE);
        slideViewsIn();
        tipView.setText("松开结束");
        // Every recording gets a fresh data object before it is handed to micView.startRecord.
        createSoundData();
        micView.startRecord(soundData);
    }

    /**
     * Sets q on the current data before stopRecord, then slides the targets back, replaces
     * soundData with a fresh object and sends sendStatCode. It runs both when a held press is
     * released over the cancel target and when the cancel target is tapped while locked.
     */
    private void confirmRecording() {
        if (soundData != null) {
            soundData.q = true;
        }
        stopRecord();
        slideControlsBack();
        createSoundData();
        Methods.sendActionCode(sendStatCode);
    }

    private void handleTouchDown() {
        Log.v("Wyy_Recorder", "checkKeyDown");
        if (!this.locked) {
            startRecord();
        }
    }

    /**
     * Decides what a release means from where the finger ended, in screen coordinates. The lock
     * test comes first, so a point inside both rects counts as lock. ACTION_CANCEL lands here too
     * and is judged by its coordinates the same way.
     */
    private void handleTouchUp(MotionEvent event) {
        lockRect = new Rect();
        lockView.getGlobalVisibleRect(lockRect);
        cancelRect = new Rect();
        cancelView.getGlobalVisibleRect(cancelRect);
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        Log.i("Wyy_Recorder", "checkKeyUp mRectLock = " + lockRect.toString() + " mRectCancel = " + cancelRect.toString());
        Log.i("Wyy_Recorder", "checkKeyUp rawx = " + x + " rawy = " + y);

        if (lockRect.contains(x, y)) {
            locked = true;
            tipView.setText("点击结束录音");
            Methods.sendActionCode(lockStatCode);

            if (listener != null) {
                listener.onLocked();
            }
        } else if (cancelRect.contains(x, y)) {
            confirmRecording();
        } else {
            stopRecord();
            slideControlsBack();
        }
    }

    /**
     * Gives feedback only. Over the lock target the lock shows its active image; otherwise the
     * lock returns to normal and the cancel target is highlighted or reset by the same test. While
     * the finger is over the lock, the cancel image is left as it was.
     */
    private void handleTouchMove(MotionEvent event) {
        lockRect = new Rect();
        lockView.getGlobalVisibleRect(lockRect);
        cancelRect = new Rect();
        cancelView.getGlobalVisibleRect(cancelRect);
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        Log.i("Wyy_Recorder", "checkMoveRange mRectLock = " + lockRect.toString() + " mRectCancel = " + cancelRect.toString());
        Log.i("Wyy_Recorder", "checkMoveRange rawx = " + x + " rawy = " + y);

        if (lockRect.contains(x, y)) {
            Log.v("Wyy_Recorder", "移动到锁定区域  LOCK_TOUCH");
            lockView.setImageResource(this.lockOnResId);
        } else {
            lockView.setImageResource(this.lockNormalResId);
            if (cancelRect.contains(x, y)) {
                Log.v("Wyy_Recorder", "移动到取消区域  LOCK_TOUCH");
                cancelView.setImageResource(this.cancelOnResId);
            } else {
                cancelView.setImageResource(this.cancelNormalResId);
            }
        }
    }

    /**
     * Hides both targets at once, without the slide, and dismisses with send true, so the dismiss
     * animation ends in onRecordComplete. It is only reached from onRecordFinished after the data
     * passes its checks.
     */
    private void cancelAndHide() {
        lockView.setVisibility(INVISIBLE);
        cancelView.setVisibility(INVISIBLE);
        dismissView(true);
    }

    /**
     * Reverse of slideViewsIn: each target moves from its place toward the start area over 300 ms,
     * mirrored for the cancel view. Both are marked INVISIBLE right after the animations start.
     */
    private void slideControlsBack() {
        float startOffset = this.startLayout.getLeft() - this.lockView.getLeft();

        TranslateAnimation outLeft = new TranslateAnimation(0, startOffset, 0, 0);
        outLeft.setInterpolator(new DecelerateInterpolator());
        outLeft.setDuration(300);
        TranslateAnimation inRight = new TranslateAnimation(0, -startOffset, 0, 0);
        inRight.setInterpolator(new DecelerateInterpolator());
        inRight.setDuration(300);

        this.lockView.clearAnimation();
        this.cancelView.clearAnimation();
        this.lockView.startAnimation(outLeft);
        this.cancelView.startAnimation(inRight);
        this.lockView.setVisibility(INVISIBLE);
        this.cancelView.setVisibility(INVISIBLE);
    }

    private void setupClickListeners() {
        // This tap handler only gets events while locked. The touch listener returns false then
        // and true otherwise, and a touch listener returning true keeps the view's own click
        // handling from running. A tap while locked stops the recording.
        startLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locked) {
                    stopRecord();
                    slideControlsBack();
                }
            }
        });

        startLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("Wyy_Recorder", "onTouch " + event.toString());

                // While locked, every event is passed on, which lets the click listener above end
                // the recording.
                if (locked) return false;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Methods.sendActionCode("10916");
                        // Stops the parent from intercepting the rest of the gesture, so a drag
                        // toward the lock or cancel target is not taken over by a scrolling
                        // container.
                        if (startLayout.getParent() != null) {
                            startLayout.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        locked = false;
                        handleTouchDown();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        handleTouchUp(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Move feedback runs only for a single pointer and only once micView is
                        // bound.
                        if (micView != null && event.getPointerCount() <= 1 && !locked) {
                            startRect = new Rect();
                            startLayout.getGlobalVisibleRect(startRect);
                            handleTouchMove(event);
                        }
                        break;
                }
                // Consuming the events keeps the DOWN, MOVE and UP sequence coming to this
                // listener.
                return true;
            }
        });

        // Tapping the cancel target matters only while locked: it runs confirmRecording and then
        // tells the listener onCancel.
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locked) {
                    confirmRecording();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            }
        });

        // The upload button is shown by stopRecord and hidden by startRecord; tapping it only
        // notifies the listener.
        uploadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUploadClick();
                }
            }
        });
    }

    private void setupRecordListener() {
        micView.setStopRecordSoundListener(new SoundMicView.StopRecordSoundListener() {
            @Override
            public void onRecordDone(final Sound_Pic_Data soundDta) {
                // onRecordFinished touches views, so when SoundMicView calls from another thread
                // the work is posted through the activity. The data argument is unused;
                // onRecordFinished reads the soundData field.
                if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onRecordFinished();
                        }
                    });
                } else {
                    onRecordFinished();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // bindViews must come first because the listener setup reads the bound views.
        // createSoundData gives soundData a value before the first recording ends or is confirmed.
        bindViews();
        setupClickListeners();
        setupRecordListener();
        createSoundData();
    }

    private void bindViews() {
        // The view must be inflated with an Activity context; any other context makes this cast
        // throw ClassCastException. The activity is later used for runOnUiThread.
        activity = (Activity) getContext();
        micView = (SoundMicView) findViewById(R.id.mic_rootview);
        startLayout = findViewById(R.id.recorder_start_layout);
        startButton = (ImageView) findViewById(R.id.recorder_start_btn);
        progressBar = (ProgressBar) findViewById(R.id.recorder_progress_bar);
        lockView = (ImageView) findViewById(R.id.recorder_lock_view);
        cancelView = (ImageView) findViewById(R.id.recorder_cancel_view);
        tipView = (TextView) findViewById(R.id.recorder_tip);
        tipView.setText("按住录音");
        uploadButton = (TextView) findViewById(R.id.recorder_upload_btn);
    }

    /**
     * Each check stops early, in this order: q set, recordTime below 1 (too-short message), e() false
     * (failure message). A recordTime above 89 only adds the overtime message; the recording is still
     * sent.
     */
    private void onRecordFinished() {
        Methods.trace("Wyy_Publisher");
        // The mic is released and the views reset before any check, so every outcome, including
        // the early returns, leaves the idle look.
        micView.release();
        resetViews();

        if (soundData.q) return;

        if (soundData.recordTime < 1) {
            showToast(getContext().getString(R.string.sound56_speekrecordshort));
            return;
        }

        if (!soundData.e()) {
            showToast(getContext().getString(R.string.sound56_recorder_fail));
            return;
        }

        if (soundData.recordTime > 89) {
            showToast(getContext().getString(R.string.sound56_recorder_overtime));
        }

        cancelAndHide();
    }

    private void createSoundData() {
        soundData = new Sound_Pic_Data();
    }

    /**
     * Restores the start image, progress bar, mic view, target images and the hold-to-record tip.
     * It changes neither the targets' visibility nor the locked flag.
     */
    public void resetViews() {
        Log.d("jdoe", "resetViews LOCK_NORMAL");
        this.startButton.setImageResource(startNormalResId);
        progressBar.setVisibility(GONE);
        micView.setVisibility(INVISIBLE);
        lockView.setImageResource(lockNormalResId);
        cancelView.setImageResource(cancelNormalResId);
        tipView.setText("按住录音");
    }

    /**
     * Scales from 30% to full size around the view's pivot in 200 ms, the mirror of dismissView.
     */
    public void showWithAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.3f, 1f, 0.3f, 1f, getPivotX(), getPivotY());
        scaleAnimation.setDuration(200);
        clearAnimation();
        startAnimation(scaleAnimation);
        setVisibility(VISIBLE);
    }

    /**
     * Clears locked so the next press starts a new recording, and shows the upload button that
     * startRecord hid.
     */
    public void stopRecord() {
        Log.v("Wyy_Recorder", "stopRecord");
        locked = false;
        uploadButton.setVisibility(VISIBLE);
        micView.stopRecord();
    }

    /** Same as dismissView. */
    public void dismiss(boolean send) {
        dismissView(send);
    }

    /** Stops a recording in progress and frees the microphone. */
    public void release() {
        stopRecord();
        micView.release();
    }

    public void setRecorderListener(RecorderListener listener) {
        this.listener = listener;
    }

    /**
     * Shrinks to 30% over 200 ms and sets GONE right away. The listener calls wait for the
     * animation's end, where onDismiss runs and, when send is true, onRecordComplete gets
     * soundData. Without a listener, nothing is reported.
     */
    public void dismissView(final boolean send) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, 0.3f, 1f, 0.3f, getPivotX(), getPivotY());
        scaleAnimation.setDuration(200);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onDismiss();
                    if (send) {
                        listener.onRecordComplete(soundData);
                    }
                }
            }
        });
        clearAnimation();
        startAnimation(scaleAnimation);
        setVisibility(GONE);
    }
}
