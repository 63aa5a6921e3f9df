/*
 * Shows the PK score bar and drives its phases. setStatus picks which child views are visible for
 * waiting, PK and punishment, and hides the whole layout for any other status. During a PK,
 * startCountDown renders the remaining-time label and updateStars feeds both star counts to the
 * labels and the animated bar. startPunish switches to the punishment panel and starts a
 * one-second Timer whose ticks go to a Handler; the Handler decrements timeLeft until it goes
 * negative and then runs the PK-over sequence. onFinishInflate must have run before any of this,
 * because every child view field is bound there.
 */
package com.meltavex.mobile.android.live.pkgame;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;

import java.util.Timer;
import java.util.TimerTask;

class LivePkBarLayout extends FrameLayout {
    private TextView punishText;
    private TextView punishTime;
    private FrameLayout punishLayout;
    // 我方
    private TextView leftTeam;
    // 敌方
    private TextView rightTeam;
    private RelativeLayout starLayout;
    private TextView leftStarNum;
    private TextView rightStarNum;
    private TextView waitResponse;
    private LivePkBarView pkBar;
    public TextView countDown;
    public ImageView pkOverImage;

    private Timer countDownTimer;
    private int countDownSeconds;

    private View pkGameView;
    private PunishEndI punishEndListener;
    //惩罚时间
    private volatile int timeLeft = 180;
    /**
     * startPk sets this to 0, and the end of the PK-over sequence sets it to 1.
     */
    public int roundPhase = -1;
    /**
     * Holds the last value passed to setStatus, or -1 after reset(); getStatus returns it.
     */
    private int status = -1;
    private int pkType;

    public LivePkBarLayout(Context context) {
        super(context, null);
    }

    public LivePkBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public LivePkBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reuses startPk so the bar and stars stay visible, then overwrites the countdown label with
     * the notice that punishment is about to begin.
     */
    private void showPunishPending() {
        startPk();
        countDown.setText("即将进入惩罚时间");
    }

    /**
     * 显示PK结束图片，
     */
    private void showPkOver(final View pkView) {
        // Runs from the Handler once the punishment count has gone below zero; the punish panel
        // gives way to the over image at once.
        punishLayout.setVisibility(View.GONE);
        pkOverImage.setVisibility(View.VISIBLE);
        pkOverImage.setImageResource(R.drawable.pk_over);
        // After 3000 ms everything is torn down. punishEndListener is already set here, because
        // startPunish is the only path that starts the Timer leading to this call.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pkView != null) {
                    pkView.setSelected(false);
                }
                pkOverImage.setVisibility(View.GONE);
                pkBar.reset();
                punishEndListener.onPunishEnd();
                // STATUS_END matches no case in setStatus, so the default branch runs: the bar is
                // reset again, the punish panel and this whole view are hidden, and status becomes
                // 3.
                setStatus(LivePkHelperI.STATUS_END);
                roundPhase = 1;
                countDown.setBackgroundResource(0);
                countDown.setText("");
                // pkType comes from startPunish, and only type 1 sends the stop_tog_live
                // broadcast.
                if (pkType == 1) {
                    getContext().sendBroadcast(new Intent("stop_tog_live"));
                }

            }
        }, 3000L);
    }

    private void showCountDown(int countDownTime) {
        SpannableStringBuilder builder = LivePkUtils.formatPkCountdown(countDownTime);
        countDown.setText(builder);
    }

    /**
     * Restores the in-PK look: stars, bar and countdown become visible, and the wait label and
     * punish panel are hidden. The win/lose backgrounds left by showResult are replaced by the
     * plain team labels.
     */
    private void startPk() {
        Log.info("PK", "startPk");
        starLayout.setVisibility(View.VISIBLE);
        pkBar.setVisibility(View.VISIBLE);
        waitResponse.setVisibility(View.GONE);
        punishLayout.setVisibility(View.GONE);
        countDown.setVisibility(View.VISIBLE);
        leftTeam.setBackgroundResource(0);
        rightTeam.setBackgroundResource(0);
        leftTeam.setText("我方");
        rightTeam.setText("对方");
        roundPhase = 0;
    }

    private void showWaitResponse() {
        starLayout.setVisibility(View.GONE);
        pkBar.setVisibility(View.GONE);
        waitResponse.setVisibility(View.VISIBLE);
    }

    //取消倒计时
    public void cancelCountDown() {
        // Stops only the punishment Timer. Runnables already posted by startCountDown or
        // showPkOver stay queued. Nulling the field lets the next startPunish create a fresh
        // Timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // 倒计时
    public void startCountDown(final int next) {
        // Shows next now, next-1 after one second and next-2 after two seconds, and skips any
        // value below zero. For next = 1, the 1 shows at once, 0 shows a second later as the
        // time-up text, and nothing is scheduled for -1. A negative next shows nothing at all.
        countDownSeconds = next;
        if (countDownSeconds < 0) {
            return;
        }
        showCountDown(countDownSeconds);
        countDownSeconds--;
        if (countDownSeconds < 0) {
            return;
        } else {
            final int first = countDownSeconds;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCountDown(first);
                }
            }, 1000L);
        }

        countDownSeconds--;
        if (countDownSeconds < 0) {
            return;
        } else {
            final int second = countDownSeconds;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCountDown(second);
                }
            }, 2000L);
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Binds every child field from the inflated layout. All other methods dereference these
     * fields, so none of them may run before inflation finishes.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftTeam = (TextView) findViewById(R.id.left_team);
        rightTeam = (TextView) findViewById(R.id.right_team);
        starLayout = (RelativeLayout) findViewById(R.id.star_layout);
        leftStarNum = (TextView) findViewById(R.id.left_team_star_num);
        rightStarNum = (TextView) findViewById(R.id.right_team_star_num);
        waitResponse = (TextView) findViewById(R.id.wait_response);
        pkBar = (LivePkBarView) findViewById(R.id.pk_bar);
        countDown = (TextView) findViewById(R.id.count_down);
        pkOverImage = (ImageView) findViewById(R.id.pk_over_image);
        punishLayout = (FrameLayout) findViewById(R.id.punish_layout);
        punishTime = (TextView) findViewById(R.id.punish_time);
        punishText = (TextView) findViewById(R.id.punish_txt);
    }

    /**
     * Sets status to idle directly instead of through setStatus, so only the over image is hidden;
     * the bar and panels keep their visibility.
     */
    public void reset() {
        status = -1;
        pkOverImage.setVisibility(View.GONE);
    }

    /**
     * When success is true, the left (own) side gets the win background and the pulse; otherwise
     * the right side does. Both labels are emptied so that only the backgrounds show, until
     * startPk restores them.
     */
    public void showResult(boolean success) {
        leftTeam.setText("");
        rightTeam.setText("");
        final TextView target;
        if (success) {
            target = leftTeam;
            leftTeam.setBackgroundResource(R.drawable.pk_win);
            rightTeam.setBackgroundResource(R.drawable.pk_lose);
        } else {
            target = rightTeam;
            leftTeam.setBackgroundResource(R.drawable.pk_lose);
            rightTeam.setBackgroundResource(R.drawable.pk_win);
        }
        // 放大缩小点一下文字效果
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 1.5f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 1.5f, 1.0f);
        // Both axes go 1.0 → 1.5 → 1.0 together over 2000 ms, which gives the winner's label a
        // single pulse.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(2000L);
        animatorSet.start();
    }

    /**
     * STATUS_WAIT, STATUS_PK and STATUS_PUNISH make the layout visible. STATUS_IDLE, STATUS_END or
     * any other value resets the bar and hides the layout. The status field is stored only after
     * the views are updated.
     */
    public void setStatus(int status) {
        switch (status) {
            case LivePkHelperI.STATUS_PK:
                setVisibility(VISIBLE);
                startPk();
                break;
            case LivePkHelperI.STATUS_PUNISH:
                setVisibility(VISIBLE);
                showPunishPending();
                break;
            case LivePkHelperI.STATUS_WAIT:
                setVisibility(VISIBLE);
                showWaitResponse();
                break;
            default:
                pkBar.reset();
                punishLayout.setVisibility(View.GONE);
                setVisibility(GONE);
                break;
        }
        this.status = status;
    }

    /**
     * Switches to the punishment panel showing the chosen name; the name is marked selected and
     * focusable, which a marquee TextView needs in order to scroll. timeMs becomes the starting
     * count, shown as mm:ss and decremented once per tick. A Timer is created only when none is
     * running, so a repeated call updates the count, the view and the listener but keeps the
     * existing schedule.
     */
    public void startPunish(final String choiceName, final View pkGameVIew, int timeMs, int pktype, PunishEndI punishEndI) {
        pkGameView = pkGameVIew;
        pkType = pktype;
        timeLeft = timeMs;
        starLayout.setVisibility(VISIBLE);
        punishLayout.setVisibility(VISIBLE);
        punishText.setText("惩罚 :" + choiceName);
        punishText.setSelected(true);
        punishText.setFocusable(true);
        countDown.setVisibility(GONE);
        waitResponse.setVisibility(GONE);
        punishEndListener = punishEndI;
        if (countDownTimer == null) {
            countDownTimer = new Timer();
            // The first tick fires immediately and then every 1000 ms on the Timer's own thread.
            // The tick only posts a Message, so the view work runs on the Handler's thread.
            countDownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    updateHandler.sendMessage(msg);
                }
            }, 0, 1000);
        }
    }

    /**
     * Built without a Looper argument, so it handles messages on the Looper of the thread that
     * constructs this view.
     */
    private Handler updateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Post-decrement means each tick shows the value from before the decrement. With
            // timeLeft = 2, the ticks show 00:02, 00:01 and 00:00; the fourth tick sees -1, starts
            // the over sequence and cancels the Timer.
            int t = timeLeft--;
            String timeStr = LivePkUtils.formatTime(t);
            if (t < 0) {
                showPkOver(pkGameView);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            } else {
                punishTime.setText(timeStr);
            }
        }
    };

    /**
     * Both counts go to the two labels and to the bar, which animates its split from them.
     */
    public void updateStars(int myStar, int enemyStar) {
        leftStarNum.setText(myStar + "");
        rightStarNum.setText(enemyStar + "");
        pkBar.setScores(myStar, enemyStar);
    }

    /**
     * Called once the PK-over sequence finishes, three seconds after the punishment count runs
     * out.
     */
    public interface PunishEndI {
        void onPunishEnd();
    }
}
