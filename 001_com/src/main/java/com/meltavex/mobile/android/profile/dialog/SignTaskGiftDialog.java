/*
 * Plays a reward reveal for one sign-in day: a line of text and an image chosen by signDay are
 * animated in, and a tap anywhere on the content closes the dialog. Day 7 shows a single large
 * image that fades in and scales up from 0.2. Every other day fades and scales the gift image from
 * 0.1, then chains two more steps through listeners. First the background image fades in over 400
 * ms, and when that ends a rotation loaded from an animation resource starts on it. setSignDay
 * must be called before the first show, because onCreate reads signDay once.
 */
package com.meltavex.mobile.android.profile.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.AppUtils;
import com.meltavex.mobile.android.utils.Variables;

public class SignTaskGiftDialog extends Dialog {
    private int signDay;

    public SignTaskGiftDialog(Context context) {
        super(context, R.style.dialog_remove_black_bg);
    }

    public SignTaskGiftDialog setSignDay(int day) {
        this.signDay = day;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = AppUtils.inflateView(R.layout.sign_task_gift_dialog);
        setContentView(view);
        // The click listener is on the root view, so a tap on any part of the content dismisses
        // the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final ImageView bgImageView = findViewById(R.id.sign_task_gift_dialog_bg);
        final ImageView giftImageView = findViewById(R.id.sign_task_gift_dialog_content);
        TextView textView = findViewById(R.id.sign_task_gift_dialog_text);
        // The day-seven text is the same for every user; only days 2 and 4 depend on VIP status.
        if (signDay == 7) {
            textView.setText(Html.fromHtml("已获得<font color='#ffe400'>EXPx100，星尘x20，小星星x1</font>"));
            bgImageView.setVisibility(View.VISIBLE);
            bgImageView.setImageResource(R.drawable.icon_sign_task_gift7);
            // The gift image is hidden, so only the background image shows the day-seven reward.
            giftImageView.setVisibility(View.GONE);

            // Alpha goes from 0 to 1 and scale from 0.2 to 1; each runs for 600 ms, and the set
            // starts them together.
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(bgImageView, "alpha",0.0f, 1.0f);
            alphaAnim.setDuration(600);
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(bgImageView, "scaleX", 0.2f,1.0f);
            scaleXAnim.setDuration(600);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(bgImageView, "scaleX", 0.2f, 1.0f);
            scaleYAnim.setDuration(600);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(alphaAnim,scaleXAnim,scaleYAnim);
            animatorSet.start();
        } else {
            // Days 1 to 6 each set an image and a text. Days 2 and 5 share one image, days 3 and 6
            // share another, and day 4 reuses the day-1 image. Any other value leaves both as the
            // layout defines them, and the animation below still runs.
            switch (signDay) {
                case 1:
                    giftImageView.setImageResource(R.drawable.sign_gift_day_01);
                    textView.setText(Html.fromHtml("已获得<font color='#ffe400'>星尘x5</font>"));
                    break;
                case 2:
                    giftImageView.setImageResource(R.drawable.sign_gift_day_02_05);
                    // The amounts shown on days 2 and 4 switch on Variables.isVip (VIP users get the larger amount).
                    if (Variables.isVip) {
                        textView.setText(Html.fromHtml("已获得<font color='#ffe400'>经验值x60</font>"));
                    } else {
                        textView.setText(Html.fromHtml("已获得<font color='#ffe400'>经验值x30</font>"));
                    }
                    break;
                case 3:
                    giftImageView.setImageResource(R.drawable.sign_gift_day_03);
                    textView.setText(Html.fromHtml("已获得<font color='#ffe400'>弹幕券x1</font>"));
                    break;
                case 4:
                    giftImageView.setImageResource(R.drawable.sign_gift_day_01);
                    if (Variables.isVip) {
                        textView.setText(Html.fromHtml("已获得<font color='#ffe400'>星尘x20</font>"));
                    } else {
                        textView.setText(Html.fromHtml("已获得<font color='#ffe400'>星尘x10</font>"));
                    }
                    break;
                case 5:
                    // Day 5 shows the same amount for every user, unlike days 2 and 4.
                    giftImageView.setImageResource(R.drawable.sign_gift_day_02_05);
                    textView.setText(Html.fromHtml("已获得<font color='#ffe400'>经验值x60</font>"));
                    break;
                case 6:
                    giftImageView.setImageResource(R.drawable.sign_gift_day_03);
                    textView.setText(Html.fromHtml("已获得<font color='#ffe400'>弹幕券x2</font>"));
                    break;
                default:
                    break;
            }

            // 开启动画
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(giftImageView, "alpha",0.0f, 1.0f);
            alphaAnim.setDuration(600);
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(giftImageView, "scaleX", 0.1f,1.0f);
            scaleXAnim.setDuration(600);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(giftImageView, "scaleX", 0.1f, 1.0f);
            scaleYAnim.setDuration(600);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(alphaAnim,scaleXAnim,scaleYAnim);
            animatorSet.start();

            // The listener is attached right after start(). It still gets the end callback,
            // because that fires on a later frame when the 600 ms set finishes.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The background starts to appear only after the gift has finished scaling in,
                    // so the two steps run one after the other rather than together.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(bgImageView,
                            "alpha", 0.0f, 1.0f);
                    animator.setDuration(400);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            Animation animation_ = AnimationUtils.loadAnimation(getContext(),
                                    R.anim.sign_gift_bg_rotation);
                            LinearInterpolator lin = new LinearInterpolator();
                            // The linear interpolator keeps the rotation at an even speed instead
                            // of easing in and out.
                            animation_.setInterpolator(lin);
                            bgImageView.startAnimation(animation_);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();
                    // It is made visible here because, for days other than 7, nothing earlier in
                    // this method shows it.
                    bgImageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }
}
