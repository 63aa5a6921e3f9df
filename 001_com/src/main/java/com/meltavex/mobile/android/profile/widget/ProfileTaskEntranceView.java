/*
 * Shows a task entrance icon with a badge counter and a one-shot celebration animation.
 * startHeaderAnimation rocks the header, then a yellow star pops, which in turn starts a white
 * star pop. Each step is started from the previous step's end listener, so the sequence runs in
 * order without timers. The badge count is kept only as the text of msgCountView: the increment,
 * decrement, set and refresh methods read or write that text and show or hide msgCountContainer to
 * match.
 */
package com.meltavex.mobile.android.profile.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

public class ProfileTaskEntranceView extends FrameLayout {


    private View yellowStarView;
    private View whiteStarView;
    private View headerView;

    private View msgCountContainer;
    private TextView msgCountView;


    public ProfileTaskEntranceView(Context context) {
        super(context);
        initViews(context);
    }

    public ProfileTaskEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProfileTaskEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public static final String ACTION_ADD_COUNT = "com.meltavex.mobile.android.action_task_entrance_add_count";
    public static final String ACTION_MINUS_COUNT = "com.meltavex.mobile.android.action_task_entrance_minus_count";

    /**
     * Four 200 ms rotation steps, 0 to -10, -10 to 10, 10 to -10 and -10 back to 0 degrees, play
     * one after another for 800 ms in all, so the header ends upright where it began.
     */
    private void shakeHeader(){
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(headerView, "rotation", 0f, -10f);
        objectAnimator1.setDuration(200);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(headerView, "rotation", -10f, 10f);
        objectAnimator2.setDuration(200);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(headerView, "rotation", 10f, -10f);
        objectAnimator3.setDuration(200);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(headerView, "rotation", -10f, 0f);
        objectAnimator4.setDuration(200);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The yellow star becomes visible only once the shake has finished; its own fade
                // later sets it GONE again.
                playYellowStarAnimation();
                yellowStarView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.profile_task_entrance_view, this);
        headerView = findViewById(R.id.profile_task_entrance_header);
        yellowStarView = findViewById(R.id.profile_task_entrance_star_yellow);
        whiteStarView = findViewById(R.id.profile_task_entrance_star_white);

        msgCountContainer = findViewById(R.id.profile_task_entrance_view_msg_count_conatinner);
        msgCountView = (TextView) findViewById(R.id.profile_task_entrance_view_msg_count);
    }

    /**
     * Pops the white star in three stages of 150 ms each, about 450 ms in all. First it fades in
     * from alpha 0 to 1 while scaling from 0 to 1.15, then it settles from 1.15 to 1, then it
     * fades back to 0 and is set GONE. Each stage is built inside the previous stage's end
     * callback.
     */
    private void playWhiteStarAnimation() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(whiteStarView, "alpha", 0f, 1f);
        objectAnimator.setDuration(150);

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(whiteStarView, "scaleX", 0f, 1.15f);
        objectAnimator1.setDuration(150);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(whiteStarView, "scaleY", 0f, 1.15f);
        objectAnimator2.setDuration(150);
        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(objectAnimator, objectAnimator1, objectAnimator2);
        set1.start();

        set1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(whiteStarView, "scaleX", 1.15f, 1f);
                objectAnimator1.setDuration(150);
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(whiteStarView, "scaleY", 1.15f, 1f);
                objectAnimator2.setDuration(150);
                AnimatorSet set2 = new AnimatorSet();
                set2.playTogether(objectAnimator1, objectAnimator2);
                set2.start();
                set2.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(whiteStarView, "alpha", 1f, 0f);
                        objectAnimator.setDuration(150);
                        objectAnimator.start();
                        objectAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {

                                // Removes the star from layout once it is fully transparent, so it
                                // stays hidden until the yellow star's sequence shows it again.
                                whiteStarView.setVisibility(GONE);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Same pop as the white star, but when the settle stage ends it starts the white star and
     * fades itself out at once. The two stars therefore overlap for the white star's first 150 ms.
     */
    private void playYellowStarAnimation() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(yellowStarView, "alpha", 0f, 1f);
        objectAnimator.setDuration(150);

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(yellowStarView, "scaleX", 0f, 1.15f);
        objectAnimator1.setDuration(150);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(yellowStarView, "scaleY", 0f, 1.15f);
        objectAnimator2.setDuration(150);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimator, objectAnimator1, objectAnimator2);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(yellowStarView, "scaleX", 1.15f, 1f);
                objectAnimator1.setDuration(150);
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(yellowStarView, "scaleY", 1.15f, 1f);
                objectAnimator2.setDuration(150);
                AnimatorSet set2 = new AnimatorSet();
                set2.playTogether(objectAnimator1, objectAnimator2);
                set2.start();
                set2.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        playWhiteStarAnimation();
                        whiteStarView.setVisibility(VISIBLE);
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(yellowStarView, "alpha", 1f, 0f);
                        objectAnimator.setDuration(150);
                        objectAnimator.start();
                        objectAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                yellowStarView.setVisibility(GONE);
                            }
                        });
                    }
                });
            }
        });


    }

    /**
     * Empty text counts as 0, so the first call shows 1. Otherwise the text must parse as an int,
     * or Integer.parseInt throws NumberFormatException; for example, text 4 becomes 5. The badge
     * is shown in every case.
     */
    public void incrementMsgCount() {

        String old = msgCountView.getText().toString();
        if (TextUtils.isEmpty(old)){
            msgCountView.setText("1");
        } else {
            int newCount = Integer.parseInt(old) + 1;
            msgCountView.setText(newCount + "");
        }
        msgCountContainer.setVisibility(VISIBLE);
    }

    /**
     * Empty text only hides the badge. Otherwise the count drops by one, and a result of 0 or
     * below hides the badge and stores 0, so a later increment starts again from 1. For example,
     * text 1 becomes 0 and is hidden, then incrementMsgCount shows 1.
     */
    public void decrementMsgCount() {
        String old = msgCountView.getText().toString();
        if (TextUtils.isEmpty(old)){
            msgCountContainer.setVisibility(GONE);
        } else {
            int newCount = Integer.parseInt(old) - 1;
            if (newCount>0){
                msgCountView.setText( newCount + "");
            } else {
                msgCountContainer.setVisibility(GONE);
                msgCountView.setText("0");
            }

        }

    }

    /**
     * Shows the badge again from the count it holds: hidden when the text is empty or 0.
     */
    public void refresh() {
        String text = msgCountView.getText().toString();
        boolean show = !TextUtils.isEmpty(text) && !"0".equals(text);
        msgCountContainer.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * This is the only entry to the star animations, which run only after the shake ends.
     */
    public void startHeaderAnimation() {
        shakeHeader();
    }

    /**
     * Zero only hides the badge and leaves the old text in place. Any other value, negative ones
     * included, is written out and shown.
     */
    public void setMsgCount(int count){
        if (count==0){
            msgCountContainer.setVisibility(GONE);
        } else {
            msgCountView.setText(count + "");
            msgCountContainer.setVisibility(VISIBLE);
        }
    }
}
