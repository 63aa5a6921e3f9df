/*
 * Shows a one-time full-screen guide overlay over the video editor, gated by a preference flag
 * keyed by mode. The constructor reads the flag and, only while it is still true, builds the
 * overlay, shows it, inflates the tip rows and the copy hint, and posts a series of staggered
 * fade-in steps. Only mode 1 animates the fourth tip row. A click that reaches the assigned
 * listener writes the flag false and dismisses the overlay. A separate popup helper shows a
 * re-edit hint with its own flag.
 */
package com.meltavex.mobile.android.video.edit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.edit.view.CopyView;

import java.util.ArrayList;

/**
 *
 *  视频编辑 第一次进入时的引导
 */
public class VideoEditGuideManager {
    /**
     * Created in init only when the first-run flag is true; if the constructor returns early, this
     * and every view field below stay null.
     */
    FullScreenGuideView guideView;
    private BaseActivity activity;

    TextView firstTitle;
    ImageView firstLeftIcon;
    ImageView firstRightIcon;

    TextView secondTitle;
    ImageView secondLeftIcon;
    ImageView secondRightIcon;


    TextView thirdTitle;
    ImageView thirdLeftIcon;
    ImageView thirdRightIcon;


    TextView fourthTitle;
    ImageView fourthLeftIcon;
    ImageView fourthRightIcon;

    CopyView copyView;
    TextView copyTitle;
    ImageView copyIcon;
    FrameLayout container;

    /**
     * Assigned at the end of inflateViews, so any addGuideView call made before that point
     * receives null here.
     */
    View.OnClickListener clickListener ;

    /**
     * Each entry is posted with a delay of its index times one second, so the order of adds is the
     * on-screen order.
     */
    private ArrayList<Runnable> steps = new ArrayList<>();

    /**
     * Selects the preference key and the row layout: 0 uses the "_video" key and widens the third
     * row's margins, while any other value uses the "_movie" key and hides the fourth row.
     */
    int mode ;

    private VideoEditGuideManager(FrameLayout container, BaseActivity context, int mode) {
        this.container = container;
        this.activity = context;
        this.mode = mode;
        // Defaults to true when the key was never written, so the guide runs on the first visit to
        // each mode.
        boolean isEditFirst = SharedPrefHelper.getBoolean(mode == 0 ? "isFirstEditShortVideo_video" : "isFirstEditShortVideo_movie", true);
        if (!isEditFirst) {
            return;
        }
        init();
        show();
    }

    private void init() {
        guideView = new FullScreenGuideView(activity);
        guideView.setCancelable(false);
        guideView.setBackgroundColor(Color.parseColor("#cc000000"));
        // The wrapper reads clickListener when a click happens, not when it is registered, so
        // clicks routed through it reach the listener assigned later in inflateViews.
        guideView.setGuideClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              if (clickListener != null) {
                                  clickListener.onClick(v);
                              }
                          }
         });
    }

    private void show() {
        // The overlay is shown before the views are added and the steps are posted, and those
        // steps are posted to its contentLayout.
        guideView.show() ;
        inflateViews();
        scheduleSteps();
    }

    private void inflateViews() {
        LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.video_edit_tips, null);
        guideView.addGuideView(layout, Gravity.TOP, 0, 0,0,0,clickListener);
        int width = Variables.screenWidthForPortrait;
        // Sized to two item heights from the dimension resource, with the full portrait screen
        // width, placed just below the top bar.
        int height = (int) activity.getResources().getDimension(R.dimen.video_edit_first_guide_item_height) * 2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.topMargin = Variables.topBarHeight;
        layout.setLayoutParams(layoutParams);
        firstTitle = layout.findViewById(R.id.first_title);
        firstLeftIcon = layout.findViewById(R.id.first_left_icon);
        firstRightIcon = layout.findViewById(R.id.first_right_icon);
        secondTitle = layout.findViewById(R.id.second_title);
        secondLeftIcon = layout.findViewById(R.id.second_left_icon);
        secondRightIcon = layout.findViewById(R.id.second_right_icon);
        thirdTitle = layout.findViewById(R.id.third_title);
        thirdLeftIcon = layout.findViewById(R.id.third_left_icon);
        thirdRightIcon = layout.findViewById(R.id.third_right_icon);
        fourthTitle = layout.findViewById(R.id.fourth_title);
        fourthLeftIcon = layout.findViewById(R.id.fourth_left_icon);
        fourthRightIcon = layout.findViewById(R.id.fourth_right_icon);
        if (mode == 0) {
            LinearLayout.LayoutParams thirdTitleLp = (LinearLayout.LayoutParams) thirdTitle.getLayoutParams();
            int thirdTitleRightMargin = (int) activity.getResources().getDimension(R.dimen.video_edit_first_guide_icon_padding);
            thirdTitleLp.rightMargin = thirdTitleRightMargin;
            thirdTitle.setLayoutParams(thirdTitleLp);
            LinearLayout.LayoutParams thirdIconL = (LinearLayout.LayoutParams) thirdLeftIcon.getLayoutParams();
            thirdIconL.rightMargin = (int) activity.getResources().getDimension(R.dimen.video_edit_first_guide_icon_padding);
            thirdLeftIcon.setLayoutParams(thirdIconL);
            LinearLayout.LayoutParams thirdR = (LinearLayout.LayoutParams) thirdRightIcon.getLayoutParams();
            thirdR.rightMargin = (int) activity.getResources().getDimension(R.dimen.video_edit_first_guide_icon_padding);
            thirdRightIcon.setLayoutParams(thirdR);
        } else {
            // INVISIBLE rather than GONE, so the fourth row still takes its space in the layout.
            fourthTitle.setVisibility(View.INVISIBLE);
            fourthLeftIcon.setVisibility(View.INVISIBLE);
            fourthRightIcon.setVisibility(View.INVISIBLE);
        }
        //guide 2
        LinearLayout secondGuide = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.video_edit_second_tip, null);
        copyView = secondGuide.findViewById(R.id.copy_view);
        copyTitle = secondGuide.findViewById(R.id.text);
        copyIcon = secondGuide.findViewById(R.id.icon);
        int paddingStart = Methods.dpToPx(34);
        int paddingBottom = Methods.dpToPx(96);
        // Anchored bottom-left, 34dp in from the start edge and 96dp up from the bottom.
        guideView.addGuideView(secondGuide,Gravity.BOTTOM | Gravity.LEFT,paddingStart,0,0,paddingBottom,clickListener);
        // The tagged "CropTop" view is looked up after a 10 ms delay, on a later pass of the main
        // thread instead of during this call.
        secondGuide.postDelayed(new Runnable() {
            @Override
            public void run() {
                copyView.setSourceView(container.findViewWithTag("CropTop"));
            }
        },10);
        // Writes the same mode-specific key that the constructor reads, then hides the tips and
        // dismisses the overlay, so the guide does not appear again for that mode.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefHelper.putBoolean(mode == 0 ? "isFirstEditShortVideo_video" : "isFirstEditShortVideo_movie",false);
                layout.setVisibility(View.GONE);
                guideView.dismiss();
            }
        };
    }

    private void scheduleSteps() {
        steps.add(new Runnable() {
            @Override
            public void run() {
                fadeIn(firstLeftIcon, firstTitle, firstRightIcon);

            }
        });
        steps.add(new Runnable() {
            @Override
            public void run() {
                fadeIn(secondLeftIcon, secondTitle, secondRightIcon);
            }
        });

        steps.add(new Runnable() {
            @Override
            public void run() {
                fadeIn(thirdLeftIcon, thirdTitle, thirdRightIcon);
            }
        });
        // In mode 0 the delays are 0, 1000, 2000 and 3000 ms; in mode 1 the extra row shifts the
        // copy hint to 4000 ms.
        if (mode == 1) {
            steps.add(new Runnable() {
                @Override
                public void run() {
                    fadeIn(fourthLeftIcon, fourthTitle, fourthRightIcon);
                }
            });
        }
        steps.add(new Runnable() {
            @Override
            public void run() {
               // With no view to scale, copyIcon fades over the whole run and copyTitle appears
               // only after the midpoint.
               fadeIn(null,copyIcon,copyTitle);
            }
        });
        for (int i = 0; i < steps.size(); i++) {
            guideView.contentLayout.postDelayed(steps.get(i), i * 1000);
        }
    }

    /**
     * The first argument pulses in scale, the second fades in over the whole run, and the third
     * stays transparent until the animated value passes 0.5. Callers pass the left icon first, the
     * title second and the right icon third.
     */
    private void fadeIn(View scaleView, final View leftIcon, final View rightIcon) {
        if (scaleView != null) {
            scaleView.setVisibility(View.VISIBLE);
        }
        rightIcon.setVisibility(View.VISIBLE);
        leftIcon.setVisibility(View.VISIBLE);
        // Alpha is reset to 0 after the views become visible, so neither one flashes at full
        // opacity before the first animation frame.
        leftIcon.setAlpha(0f);
        rightIcon.setAlpha(0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                leftIcon.setAlpha(value);
                // The accelerate-decelerate curve crosses 0.5 at half its duration, about 400 ms
                // into the 800 ms run, so the third view jumps from 0 to about 0.5 alpha there and
                // then follows the curve to 1.
                if (value > 0.5) {
                    rightIcon.setAlpha(value);
                }
            }
        });
        if ( scaleView != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            // Scales the first view from 1 to 1.5 and back to 1 over the same 800 ms, running
            // together with the alpha animation.
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(scaleView,"scaleX",1f,1.5f,1f);
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(scaleView,"scaleY",1f,1.5f,1f);
            animatorSet.setDuration(800) ;
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.play(objectAnimatorX).with(objectAnimatorY);
            animatorSet.start();
        }
        animator.start();
    }


    /**
     *  再次点击编辑贴图的提示
     * @param view 提示弹窗的锚点
     */
    private void showReeditHint(View view) {
        SharedPrefHelper.getBoolean("isFirstEditShortVideo_chart", true);
        // Builds the hint label in code, with 8dp horizontal padding, 10dp top padding and 12dp
        // bottom padding on the tip background drawable.
        TextView tipView = new TextView(activity);
        tipView.setText("再次点击编辑贴图");
        tipView.setTextColor(Color.parseColor("#333333"));
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tipView.setGravity(Gravity.CENTER_HORIZONTAL);
        tipView.setBackgroundResource(R.drawable.video_edit_hint_tip_bg);
        int padingX = Methods.dpToPx(8);
        int paddingY = Methods.dpToPx(10);
        int paddingBottom  = Methods.dpToPx(12);
        tipView.setPadding(padingX, paddingY, padingX, paddingBottom);
        activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PopupWindow pw = new PopupWindow(tipView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        // Together with the background drawable set below, lets a touch outside the popup dismiss
        // it, and that runs the dismiss listener.
        pw.setOutsideTouchable(true);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The "_chart" flag is cleared on any dismissal, whether from an outside touch or
                // any other dismiss of the popup.
                SharedPrefHelper.putBoolean("isFirstEditShortVideo_chart",false);

            }
        });
        pw.setBackgroundDrawable(new ColorDrawable());
        // showAsDropDown places the popup at the anchor's bottom-left corner, and this negative
        // offset moves it up by 104dp.
        int yd = - DisplayUtil.dpToPx(104);
        pw.showAsDropDown(view,0,yd);
    }






}
