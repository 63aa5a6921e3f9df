/*
 * Shows the finished-recording panel, wired up in onFinishInflate: remaining play time, a play
 * button with a looping wave animation, an optional photo, and a friend summary. Playback is only
 * timed here; the sound itself is left to the AudioListener, which is told of start, stop, pause
 * and resume. Two pieces of state must agree: the play view's tag ("play" or "stop") and
 * isStopped. startTimer schedules timerTask on timer once a second, and TimerHandler counts
 * elapsedSeconds and reports through progressListener. stopPlayback or reset end the cycle.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import java.util.Timer;

public class Sound_Recorder_Complete_View extends LinearLayout {
    private static final String PLAY_STATE = "play";
    private static final String STOP_STATE = "stop";
    /**
     * Key for the play view's tag. PlayToggleListener and PlaybackProgressListener use the same
     * literal value, so all three must stay equal.
     */
    private static final int PLAYING_TAG_KEY = 110000001;
    private RenRenImageView picView;
    private View picPlaceholder;
    private View picContainer;
    /**
     * Length of the recording in seconds. The time text counts down from it, and TimerHandler ends
     * playback once elapsedSeconds passes it.
     */
    int audioDuration;
    private int recordStartOffset;
    private String audioPath;
    RenRenImageView playIcon;
    Timer timer;
    MyTimerTask timerTask;
    /**
     * Ticks counted by TimerHandler since startTimer reset it to 0.
     */
    int elapsedSeconds;
    /**
     * True while no countdown is running. It guards startTimer and decides whether togglePause
     * pauses or resumes.
     */
    boolean isStopped = true;

    /**
     * Wall-clock start of the current countdown. It is shifted back on resume and set to 0 on
     * pause.
     */
    long startTimeMillis;
    /**
     * Milliseconds into the current second at the moment of pausing; resume uses it as the first
     * delay.
     */
    private long pausedElapsedMillis;

    Handler timerHandler;
    private AnimationDrawable waveAnimation;
    /**
     * Tick message code, handled as 16 by TimerHandler; 17 is that handler's completion message.
     */
    private static final int MSG_UPDATE_TIMER = 16;

    /**
     * Playback actions of the panel, handed to the player by the screen that shows it.
     */
    public interface AudioListener {
        void onStartPlay();

        void onStopPlay();

        void onPausePlay();

        void onResumePlay();
    }

    AudioListener audioListener;
    Pic_CameraListener picCameraListener;
    CartoomListener progressListener;
    chooseFriendListener friendListener;

    public Sound_Recorder_Complete_View(Context context) {
        super(context);
    }

    public Sound_Recorder_Complete_View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Sound_Recorder_Complete_View(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows audioDuration minus the given seconds, clamped at zero. For example, a 12 s recording
     * at 0 s shows 12, and at 15 s shows 0. It also creates timerHandler on first use, bound to
     * the calling thread's looper.
     */
    void updateTimeText(int seconds) {
        TextView timeView = (TextView) findViewById(R.id.total_time);
        if (timeView != null) {
            if (timerHandler == null) {
                timerHandler = new TimerHandler(this);
            }
            int timeRemain = audioDuration - seconds;
            timeRemain = (timeRemain < 0 ? 0 : timeRemain);
            String timeTemplate = getResources().getString(
                    R.string.sound_complete_time_format);
            timeView.setText(String.format(timeTemplate, timeRemain));
        }
    }

    private void setProgressListener(CartoomListener l) {
        progressListener = l;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden section takes no space.
     */
    private void setCompleteVisible(boolean visible) {
        this.findViewById(R.id.sound_recorder_complete_optional).setVisibility(
                visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A play value of true shows the static play image. False shows the wave animation, which is
     * loaded once, looped and started. Any running animation is stopped first.
     */
    final void updatePlayIcon(boolean play, RenRenImageView playIcon) {
        if (waveAnimation != null && waveAnimation.isRunning()) {
            waveAnimation.stop();
        }
        if (play) {
            playIcon.setImageResource(R.drawable.sound_play_icon01);
        } else {
            if (waveAnimation == null) {
                waveAnimation = (AnimationDrawable) getResources().getDrawable(
                        R.drawable.play_sound_view_voice_icon);
            }
            waveAnimation.setOneShot(false);
            playIcon.setImageDrawable(waveAnimation);
            waveAnimation.start();
        }
    }

    private void initPicViews() {
        picPlaceholder = findViewById(R.id.pic_camera_holder);
        picPlaceholder
                .setOnClickListener(new PicPlaceholderClickListener(this));
        picView = (RenRenImageView) findViewById(R.id.recent_taken_photo);
        picContainer = findViewById(R.id.pic_container);
        picView.setOnClickListener(new PicClickListener(this));
    }

    private void initPlayViews() {
        View playLayout = findViewById(R.id.play);
        playIcon = (RenRenImageView) findViewById(R.id.play_icon);
        playLayout.setTag(PLAYING_TAG_KEY, STOP_STATE);
        playLayout.setOnClickListener(new PlayToggleListener(this));
        playLayout.setOnTouchListener(new StopTouchListener(this, playLayout));
        progressListener = new PlaybackProgressListener(this, playLayout);
    }

    private void initFriendViews() {
        View friendView = findViewById(R.id.sound_voice_friend_choice);
        friendView
                .setOnClickListener(new FriendClickListener(this));
        friendView.setOnTouchListener(new FriendTouchListener(this,
                friendView));
    }

    private void ensureTimerHandler() {
        if (timerHandler == null) {
            timerHandler = new TimerHandler(this);
        }
    }

    /**
     * Does nothing unless stopped. It creates timer and task on first use, restarts the count at
     * 0, and fires the first tick after one second, then every second. startTimeMillis is recorded
     * for the pause arithmetic.
     */
    void startTimer() {
        if (isStopped) {
            if (audioListener != null) {
                audioListener.onStartPlay();
            }
            isStopped = false;
            
            if (timer == null) {
                timer = new Timer();
            }
            if (timerTask == null) {
                timerTask = new MyTimerTask(this);
            }
            elapsedSeconds = 0;
            timer.schedule(timerTask, 1000, 1000);
            startTimeMillis = System.currentTimeMillis();
            
            updatePlayIcon(false, playIcon);
        }
    }

    // 暂停不是stop，还可以继续的
    private void togglePause() {
        final Object tag = findViewById(R.id.play).getTag(
                PLAYING_TAG_KEY);
        if (STOP_STATE.equals(tag)) {
            // 已停止时不处理
            return;
        }
        if (isStopped) {
            // 继续
            // 关键，取出剩余的毫秒数,所以对应cancel暂停的时候需要记录下最后一秒剩下的毫秒
            timerTask = new MyTimerTask(this);
            timer.schedule(timerTask, pausedElapsedMillis, 1000);
            startTimeMillis = System.currentTimeMillis() - pausedElapsedMillis;
            isStopped = false;
        } else {
            // 暂停
            if (startTimeMillis > 0L) {
                // For example, pausing 3400 ms after the start stores 400. Resume then delays the
                // first tick by 400 ms and backdates startTimeMillis by 400 ms.
                pausedElapsedMillis = (System.currentTimeMillis() - startTimeMillis)
                        % 1000;// 模1000得剩余的毫秒(最后一秒未过完，包含不足一秒的毫秒)
                startTimeMillis = 0L;
            }
            isStopped = true;
            timerTask.cancel();
            timerTask = null;
        }
        updatePlayIcon(isStopped, playIcon);

        if (audioListener != null) {
            if (isStopped) {
                audioListener.onPausePlay();
            } else {
                audioListener.onResumePlay();
            }
        }
    }

    /**
     * Returns at once when the tag already reads "stop", so a late completion message or a
     * repeated tap does not redo the work.
     */
    public final void stopPlayback() {
        View playLayout = this.findViewById(R.id.play);
        Object play = playLayout.getTag(PLAYING_TAG_KEY);
        if (STOP_STATE.equals(play)) {
            return;
        }
        isStopped = true;

        playLayout.setTag(PLAYING_TAG_KEY, STOP_STATE);
        updateTimeText(0);
        if (progressListener != null) {
            // In the panel's own wiring this is PlaybackProgressListener, which notifies
            // onStopPlay and restores the play icon.
            progressListener.onPlaybackComplete();
        }
        // Dropping the cancelled task lets startTimer build a new one; the timer itself is kept
        // for reuse.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public final boolean isStopped() {
        return isStopped;
    }

    /**
     * Tears down all timing: cancels timer, stops the animation, clears the icon and zeroes the
     * pause state. It also removes pending tick (16) and completion (17) messages so none arrives
     * after reset. A cancelled Timer cannot schedule again, so it is nulled for startTimer to
     * rebuild. timerHandler is nulled for updateTimeText to rebuild.
     */
    public final void reset() {
        if (timer != null) {
            timer.cancel();
        }
        if (waveAnimation != null && waveAnimation.isRunning()) {
            waveAnimation.stop();
        }
        playIcon.setImageDrawable(null);
        waveAnimation = null;

        isStopped = true;
        pausedElapsedMillis = 0;
        startTimeMillis = 0;

        timerTask = null;
        if (timerTask != null) {
            timerTask.cancel();
        }
        timer = null;
        if (timerHandler != null) {
            timerHandler.removeMessages(MSG_UPDATE_TIMER);
            timerHandler.removeMessages(17);
        }
        timerHandler = null;
    }

    /**
     * Child views exist only after inflation, so they are looked up and wired here. The optional
     * section stays hidden while audioDuration is 0, until setAudioTime reveals it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        picPlaceholder = findViewById(R.id.pic_camera_holder);
        picPlaceholder
                .setOnClickListener(new PicPlaceholderClickListener(this));
        picView = (RenRenImageView) findViewById(R.id.recent_taken_photo);
        picContainer = findViewById(R.id.pic_container);
        picView.setOnClickListener(new PicClickListener(this));

        View playLayout = findViewById(R.id.play);
        playIcon = (RenRenImageView) findViewById(R.id.play_icon);
        playLayout.setTag(PLAYING_TAG_KEY, STOP_STATE);
        playLayout.setOnClickListener(new PlayToggleListener(this));
        playLayout.setOnTouchListener(new StopTouchListener(this, playLayout));
        progressListener = new PlaybackProgressListener(this, playLayout);

        updateTimeText(0);

        View friendView = findViewById(R.id.sound_voice_friend_choice);
        friendView
                .setOnClickListener(new FriendClickListener(this));
        friendView.setOnTouchListener(new FriendTouchListener(this,
                friendView));

        setCompleteVisible(audioDuration > 0);
    }

    /**
     * Stores the length in seconds, shows it as the full remaining time and reveals the optional
     * section, whatever the value.
     */
    public void setAudioTime(int seconds) {
        this.audioDuration = seconds;
        updateTimeText(0);
        setCompleteVisible(true);
    }

    public void setChooseFriendListener(chooseFriendListener l) {
        friendListener = l;
    }

    /**
     * The panel shows only for a positive count with a live, unrecycled bitmap. Otherwise it goes
     * INVISIBLE (keeping its space), the text reads the nobody-chosen string, and the head image
     * is cleared.
     */
    public void setFriendInfo(int friendCount, Bitmap friendImage) {
        View infoPanel = findViewById(R.id.friend_info_panel);
        if (friendCount > 0 && friendImage != null && !friendImage.isRecycled()) {
            infoPanel.setVisibility(View.VISIBLE);
            TextView friendNameView = (TextView) findViewById(R.id.sound_complete_no_friend_mark);
            ImageView friendHeadView = (ImageView) findViewById(R.id.sound_complete_friend_icon);
            String friendCountString = getResources().getString(
                    R.string.sound_complete_choose_already);
            friendNameView
                    .setText(String.format(friendCountString, friendCount));// TextView显示友人个数
            friendHeadView.setImageBitmap(friendImage);
        } else {
            infoPanel.setVisibility(View.INVISIBLE);
            TextView friendNameView = (TextView) findViewById(R.id.sound_complete_no_friend_mark);
            ImageView friendHeadView = (ImageView) findViewById(R.id.sound_complete_friend_icon);
            friendNameView
                    .setText(R.string.sound_complete_choose_nobody);
            friendHeadView.setImageBitmap(null);
        }
    }

    /**
     * A recycled bitmap is treated like null, since drawing one throws. The photo and the
     * placeholder are shown in turn, never both.
     */
    public void setPic(Bitmap pic) {
        if (pic != null && !pic.isRecycled()) {
            picContainer.setVisibility(View.VISIBLE);
            picView.setImageBitmap(pic);
            picPlaceholder.setVisibility(View.GONE);
        } else {
            picContainer.setVisibility(View.GONE);
            picPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 暴露给外部接口用，接收播放动作
     * 
     * @param al
     * @see AudioListener
     */
    public void set_AudioListener(AudioListener al) {
        audioListener = al;
    }

    /**
     * 接收相机动作
     * 
     * @param mcl
     * @see Pic_CameraListener
     */
    public void set_pic_camera_Listener(
            Pic_CameraListener mcl) {
        picCameraListener = mcl;
    }

}
