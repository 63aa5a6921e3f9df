/*
 * Plays a short countdown overlay before a PK match, showing both players' avatars and names above
 * an animated image. start fills the views and starts a Timer that ticks every 1200 ms. Each tick
 * posts a message to a main-thread Handler, which plays the next frame and lowers countdown until
 * it drops below zero. It then hides itself and the optional background view, releases the timer,
 * resets the counter and calls the listener. Child views are bound in onFinishInflate, so the
 * layout must be inflated from XML before start is called.
 */
package com.meltavex.mobile.android.live.pkgame;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

import java.util.Timer;
import java.util.TimerTask;

public class LiveStartPkAnimLayout extends FrameLayout {
    private RoundedImageView meImage;
    private RoundedImageView otherImage;
    private TextView meNameText;
    private TextView otherNameText;
    private ImageView animImage;

    /**
     * Index of the next frame in pkImages; it counts 3, 2, 1, 0, and the tick that finds -1 ends
     * the sequence and puts it back to 3.
     */
    private int countdown = 3;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Indexed by countdown, so the frame at index 3 plays first and the one at index 0 plays last.
     */
    private final int[] pkImages = new int[] {R.drawable.pk_vs, R.drawable.pk_1, R.drawable.pk_2, R.drawable.pk_3};
    private AnimEndListenerI animEndListener;

    private View bgView;

    /**
     * Bound to the main looper because the Timer thread may not touch views; each empty message it
     * receives stands for one tick.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // countdown finished: stop the timer, reset and notify the listener
            if(countdown < 0) {
                setVisibility(View.GONE);
                if(timer != null) {
                    timer.cancel();
                    timer = null;
                }

                if(timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                countdown = 3;
                if(bgView != null) {
                    bgView.setVisibility(View.GONE);
                }
                if(animEndListener != null) {
                    animEndListener.onAnimEnd();
                }
            }else {
                // Timeline: ticks at 0, 1200, 2400 and 3600 ms play frames 3, 2, 1 and 0, and the
                // tick at 4800 ms finishes the run.
                playAnimation(countdown);
                countdown--;
            }
        }
    };

    public LiveStartPkAnimLayout(Context context) {
        super(context);
    }

    public LiveStartPkAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveStartPkAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void playAnimation(int index) {
        if(bgView != null) {
            bgView.setVisibility(VISIBLE);
        }
        animImage.setImageResource(pkImages[index]);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(animImage, "scaleX", new float[]{1.0f, 1.5f,1.0f}),
                ObjectAnimator.ofFloat(animImage, "scaleY", new float[]{1.0f, 1.5f,1.0f}),
                ObjectAnimator.ofFloat(animImage, "alpha", new float[]{1.0f, 1.0f,0f}));
        // Same as the timer period, so each frame's grow-and-fade ends just as the next tick
        // arrives.
        animatorSet.setDuration(1200);
        animatorSet.start();
    }

    private void startTimer() {
        // Cancels an earlier timer so that a repeated start does not leave two timers posting
        // ticks.
        if(timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendMessage(Message.obtain());
            }
        };
        // The first tick fires at once, then one every 1200 ms.
        timer.schedule(timerTask, 0, 1200);
    }

    public void start(String myName, String myUrl, String otherName, String otherUrl, AnimEndListenerI animEndListener) {
        setVisibility(VISIBLE);
        meImage.loadImage(myUrl);
        meNameText.setText(myName);
        otherImage.loadImage(otherUrl);
        otherNameText.setText(otherName);
        this.animEndListener = animEndListener;
        startTimer();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        meImage = (RoundedImageView) findViewById(R.id.me_image);
        otherImage = (RoundedImageView) findViewById(R.id.other_image);
        meNameText = (TextView) findViewById(R.id.pk_my_name);
        otherNameText = (TextView) findViewById(R.id.pk_other_name);
        animImage = (ImageView) findViewById(R.id.pk_anim);
    }

    public void setBgView(View bgView) {
        this.bgView = bgView;
    }

    public interface AnimEndListenerI {
        void onAnimEnd();
    }
}
