/*
 * Shows a text banner by adding a TextView to the activity's decor root view, sliding it down to
 * sit just below the status bar, and removing it after a delay. Setting root to null on removal
 * marks the banner gone; isShowing reports this, and it keeps a second removal from running.
 * Option carries colour, text size and duration. show and createWithOption only build the banner,
 * while showWithOption also displays it.
 */
package com.meltavex.mobile.android.live;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.utils.Methods;

public class TopToast {

    private FrameLayout root;
    private TextView textView;
    /**
     * A value of zero or less turns off the automatic removal in display, leaving removal to
     * dismissAfter.
     */
    private long durationMillis = 2500;
    private int statusBarHeight;

    public TopToast(Activity activity) {
        root = (FrameLayout)activity.getWindow().getDecorView().getRootView();
        textView = new TextView(activity);
        textView.setTextColor(0xFF333333);
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(0xFFFFE400);
        statusBarHeight = Methods.getStatusBarHeight();
    }


    /**
     * Only builds the banner and sets its text; display must be called on the result to add it to
     * the screen.
     */
    public static TopToast show(Activity activity, String info) {

        TopToast toast = new TopToast(activity);
        toast.setText(info);
        return toast;
    }

    public static TopToast createWithOption(Activity activity, String info, Option option) {

        TopToast toast = new TopToast(activity, option);
        toast.setText(info);
        return toast;
    }

    public static void showWithOption(Activity activity, String info, Option option) {

        TopToast toast = new TopToast(activity, option);
        toast.setText(info);
        toast.display();
    }

    /**
     * Removal runs on the root view's thread after timeMillis; if a timed removal already ran,
     * root is null and the runnable does nothing.
     */
    public void dismissAfter(final long timeMillis) {

        root.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (root != null && textView != null) {
                    root.removeView(textView);
                    root = null;
                }
            }
        }, timeMillis);
    }


    /**
     * The constructor sets root, so this is true from creation until a removal clears it.
     */
    public boolean isShowing() {

        return root != null;
    }

    public void setText(String info) {

        textView.setText(info);
    }

    public void display() {

        root.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Methods.dp2px(30)));

        // The banner starts 30 dp above its final place: with a 60 px status bar and 30 dp equal
        // to 90 px, it slides from -30 to 60 over 500 ms.
        textView.setTranslationY(statusBarHeight - Methods.dp2px(30));
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(textView, "translationY",
                statusBarHeight - Methods.dp2px(30), statusBarHeight);
        mAnimator.setDuration(500);
        mAnimator.start();

        if (durationMillis > 0) {

            root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (root != null) {
                        root.removeView(textView);
                        root = null;
                    }
                }
            }, durationMillis);
        }
    }

    public void updateText(String info) {
        // The text changes only while the view is still attached.
        if (textView != null && textView.getParent() != null) {
            textView.setText(info);
        }
    }

    public TopToast(Activity activity, Option option) {
        root = (FrameLayout)activity.getWindow().getDecorView().getRootView();
        textView = new TextView(activity);
        textView.setTextColor(option.textColor);
        textView.setTextSize(option.textSize);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(option.backgroundColor);
        durationMillis = option.durationMillis;
        statusBarHeight = Methods.getStatusBarHeight();
    }


    public static class Option {

        public int textColor = 0xFF333333;
        public int textSize = 12;
        public int backgroundColor = 0xFFFFE400;
        public long durationMillis = 2500;
    }
}
