/*
 * Lets the user choose where within a track's highlight segment the music starts, and shows it
 * playing. A tap on the seek bar stores a pixel offset on the current item. applyProgress maps
 * that offset to a start time inside the highlight range and works out how long the music plays:
 * the clip length, cut short if the highlight ends first. It also places the thumb line.
 * startAnimation then slides the thumb and counts the time label up over that duration. setData
 * must be called before any progress change or player callback, since currentItem, musicPlayer and
 * playManager are used there without null checks. seekBarWidth and clipDuration are static and
 * recomputed by every constructor, so all instances share the latest values.
 */
package com.meltavex.mobile.android.video.edit.music;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.edit.IPlayerInfoNotify;
import com.meltavex.mobile.android.video.edit.MusicPlayer;
import com.meltavex.mobile.android.video.editvideoplayer.ShortVideoPlayManager;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;

public class VideoMusicSeekLayout extends FrameLayout implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, IPlayerInfoNotify, MusicPlayer.PlayStatusCallback,
        VideoSeekBarView.OnSeekBarChangeListener {

    private TextView currentTimeView, totalTimeView;
    /**
     * Static, so every instance reads the values from the most recent init call.
     */
    private static int seekBarWidth, clipDuration;  //clipDuration表示设定的有效视频长度
    /**
     * Length in milliseconds from highlight start to highlight end. It is set by applyProgress,
     * which setSeekAnimUI always runs before startAnimation.
     */
    private int highLightRange = 0;  //音乐高亮片段的长度
    private VideoSeekBarView seekBar;
    FrameLayout.LayoutParams layoutParams;
    View thumbView;
    VideoMusicItem currentItem;
    private ObjectAnimator thumbAnimator;
    private ValueAnimator progressAnimator, progressAnimatorWithOffset;
    AnimatorSet animSet, animSetWithSeek;
    private MusicPlayer musicPlayer;
    private ShortVideoPlayManager playManager;

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // When the clip is longer than the music that fits, the music is paused once the animation
        // ends.
        if (clipDuration > currentItem.duringTime) {
            musicPlayer.pause();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Applies the margin that applyProgress or onStart set on layoutParams when the main
        // animation begins.
        thumbView.setLayoutParams(layoutParams);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value is a time in milliseconds.
        final int startTime = (Integer) valueAnimator.getAnimatedValue();
        currentTimeView.setText(formatTime(startTime));
    }

    @Override
    public final void onDestroy() {
        if (musicPlayer != null) {
            musicPlayer.release();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        currentTimeView = ((TextView) findViewById(R.id.music_dur_tv));
        seekBar = ((VideoSeekBarView) findViewById(R.id.music_seek_layout));
        totalTimeView = ((TextView) findViewById(R.id.duration));
        thumbView = findViewById(R.id.thumb_line);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public final void onPause() {
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
    }

    @Override
    public final void onPlayFailed() {
    }

    @Override
    public final void onPlayStarted() {
        // Plays only the chosen window. For example, startTime 30000 and duringTime 15000 give
        // 30000 to 45000.
        musicPlayer.seekTo(currentItem.startTime, currentItem.startTime + currentItem.duringTime);
        new StringBuilder("开始时间 = ").append(currentItem.startTime);
        new StringBuilder("结束时间 = ").append(currentItem.startTime).append(currentItem.duringTime);
    }

    @Override
    public final void onProgressChanged(int progress) {
        // Stores the tapped offset and restarts music and animation from it.
        currentItem.seekBarProgress = progress;
        setSeekAnimUI(false);
    }

    @Override
    public final void onReset() {
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
    }

    @Override
    public final void onResume() {
        if (musicPlayer != null) {
            musicPlayer.resume();
        }
    }

    @Override
    public final void onStart() {
        // Nothing restarts without a player.
        if (musicPlayer == null) return;

        musicPlayer.restart();

        // animSet is null until startAnimation has run once.
        if (animSet == null) return;
        // Posted to run on the UI thread after the current work.
        post(new Runnable() {
            public void run() {
                if (animSetWithSeek != null)
                    animSetWithSeek.cancel();
                // Moves the thumb back to its starting offset, using the same 60dp left inset as
                // applyProgress.
                layoutParams.leftMargin = DisplayUtil.dip2px(60.0F) + currentItem.seekBarProgress;
                thumbView.setLayoutParams(layoutParams);
                animSet.start();
            }
        });
    }

    @Override
    public final void onStop() {
        if (musicPlayer != null)
            musicPlayer.stop();
    }

    public VideoMusicSeekLayout(Context context) {
        super(context);
        init();
    }

    public VideoMusicSeekLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoMusicSeekLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the thumb slide and time-label count-up for the current item. When the clip is longer
     * than the music, the thumb runs to the end of the bar. Otherwise it moves duringTime scaled
     * to the bar; for example, 15000 ms over a range of 60000 with a 900px bar gives 225px.
     */
    private void startAnimation(int startTime, boolean seekAnimation) {

        int curProgress = currentItem.seekBarProgress;
        int translationX;

        if (clipDuration > currentItem.duringTime) {
            translationX = seekBarWidth - curProgress;
        } else {
            translationX = (currentItem.duringTime * seekBarWidth) / highLightRange;
        }

        thumbAnimator = ObjectAnimator.ofFloat(thumbView, "translationX", new float[]{0, translationX});

        //以上是thumbView的动画
        //以下是时间表动画

        int a = (highLightRange * curProgress) / seekBarWidth;

        progressAnimator = ValueAnimator.ofInt(a, a + currentItem.duringTime);
        progressAnimator.addUpdateListener(this);
        progressAnimator.setTarget(currentTimeView);

        animSet = new AnimatorSet();
        animSet.playTogether(thumbAnimator, progressAnimator);
        // The duration in milliseconds equals the music length, so the thumb moves in real time.
        animSet.setDuration(currentItem.duringTime);
        animSet.addListener(this);

        AnimatorSet set = animSet;
        // The seek variant shares thumbAnimator but counts the label up from startTime, which
        // includes the video's play position. Only animSet has this class as listener, so
        // animSetWithSeek triggers neither the margin reset nor the end-of-music pause.
        if (seekAnimation) {
            progressAnimatorWithOffset = ValueAnimator.ofInt(startTime, startTime + currentItem.duringTime);
            progressAnimatorWithOffset.addUpdateListener(this);
            progressAnimatorWithOffset.setTarget(currentTimeView);
            animSetWithSeek = new AnimatorSet();
            animSetWithSeek.playTogether(thumbAnimator, progressAnimatorWithOffset);
            animSetWithSeek.setDuration(currentItem.duringTime);
            set = animSetWithSeek;
        }

        // animSet is built either way so onStart can replay it later, but only one set is started
        // here.
        set.start();
    }

    /**
     * Bar width is the portrait screen width less 120dp. Clip length is the saved end time minus
     * start time.
     */
    private static void init() {
        seekBarWidth = Variables.screenWidthForPortrait - DisplayUtil.dip2px(120.0F);
        clipDuration = (int) (ShortVideoEditSaveInfo.getInstance().endTime - ShortVideoEditSaveInfo.getInstance().startTime);
    }

    /**
     * Returns -1 if there is no item or the highlight starts after it ends. Otherwise it updates
     * the item's start and duration, the labels and the thumb margin, and returns the time shown
     * in the current label.
     */
    private int applyProgress(boolean seekAnimation) {
        if (currentItem == null) {
            return -1;
        }

        int curProgress = currentItem.seekBarProgress;

        // Keeps the drawn seek bar in step with the stored offset.
        this.seekBar.setProgress(curProgress);

        // Stops a running main animation before the thumb is repositioned.
        if ((this.animSet != null) && (this.animSet.isRunning())) {
            this.animSet.cancel();
        }
        int highLightStartTime = parseTime(currentItem.highLightStart);
        int highLightEndTime = parseTime(currentItem.highLightEnd);
        if (highLightStartTime > highLightEndTime) {
            return -1;
        }

        this.highLightRange = highLightEndTime - highLightStartTime;

        // Pixel offset scaled to milliseconds within the highlight.
        int a = (this.highLightRange * curProgress) / seekBarWidth;

        currentItem.startTime = a + highLightStartTime;

        int curPlayPos = 0;
        if (seekAnimation) {
            // When seeking, the video's current play position is added to the label and the thumb
            // offset.
            curPlayPos = (int) this.playManager.getPlayPosition();
        }

        int nowTime = a + curPlayPos;
        this.currentTimeView.setText(formatTime(nowTime));
        this.totalTimeView.setText(formatTime(this.highLightRange));

        // Cuts the music short where the highlight ends. For example, with a highlight of 10000 to
        // 70000, start 60000 and clip 15000, 75000 > 70000, so duringTime becomes 10000.
        if (clipDuration + currentItem.startTime > highLightEndTime) {
            currentItem.duringTime = highLightEndTime - currentItem.startTime;
        } else {
            currentItem.duringTime = clipDuration;
        }

        layoutParams = (FrameLayout.LayoutParams) thumbView.getLayoutParams();

        // Left inset, plus the tapped offset, plus the video position converted to pixels when
        // seeking.
        layoutParams.leftMargin = DisplayUtil.dip2px(60.0F) +
                curProgress +
                (seekAnimation ? seekBarWidth * curPlayPos / this.highLightRange : 0);

        thumbView.setLayoutParams(layoutParams);
        return nowTime;
    }

    /**
     * 解析“分:秒”格式的时间，返回毫秒数
     */
    public static int parseTime(String time) {
        // Any input that is not exactly two colon-separated parts, such as "90" or "1:02:03",
        // gives 0.
        if (TextUtils.isEmpty(time))
            return 0;

        String[] str = time.split(":");

        if (str.length != 2) {
            return 0;
        }

        int minutes = parseTimePart(str[0]);
        int second = parseTimePart(str[1]);

        int times = minutes * 60 + second;

        return times * 1000;
    }

    /**
     * If a part starts with '0', every '0' character is removed before parsing. So "05" becomes 5,
     * and "00" becomes empty and returns 0. Non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    private static int parseTimePart(String part) {

        if (TextUtils.isEmpty(part))
            return 0;

        if (part.startsWith("0")) {
            part = part.replaceAll("0", "");
            if (TextUtils.isEmpty(part)) {
                return 0;
            }
            return Integer.parseInt(part);
        } else {
            return Integer.parseInt(part);
        }
    }

    /**
     * Gives minutes without padding and seconds as two digits: 65000 becomes "1:05", 600000
     * becomes "10:00".
     */
    private static String formatTime(int ms) {
        StringBuilder localStringBuilder = new StringBuilder("");
        localStringBuilder.append(Integer.toString(ms / 60000));
        localStringBuilder.append(":");
        int seconds = ms / 1000 % 60;
        if (seconds < 10)
            localStringBuilder.append("0");
        localStringBuilder.append(seconds);
        return localStringBuilder.toString();
    }

    /**
     * Must be called before any seek or player callback, since those members are used without null
     * checks.
     */
    public void setData(VideoMusicItem videoMusicItem, ShortVideoPlayManager playManager, MusicPlayer musicPlayer) {
        currentItem = videoMusicItem;
        this.playManager = playManager;
        this.musicPlayer = musicPlayer;
    }


    /**
     * 参数为true时按当前视频的播放位置偏移进度动画，为false时重新播放音乐
     */
    public void setSeekAnimUI(boolean seekAnimation) {

        // -1 means nothing was applied, so no animation, registration or playback happens.
        int startTime = applyProgress(seekAnimation);
        if (startTime == -1) {
            return;
        } else {
            startAnimation(startTime, seekAnimation);
        }

        // Registers this view for the video player's lifecycle callbacks on every call.
        playManager.setPlayerInfoNotify(this);

        if (!seekAnimation) {
            // Starts the track; onPlayStarted then seeks to the chosen window.
            musicPlayer.play(currentItem.musicId, this);
            // Mutes the video unless the item keeps its original sound on.
            playManager.setMute(!currentItem.sourceSoundOpen);
        }

        new StringBuilder("adapter item = ").append(currentItem.toString());
    }
}
