/*
 * Runnable animation step that posts itself again until 300 ms have passed since its first run,
 * easing from startValue toward end with a DecelerateInterpolator. The type picks the target: 0
 * animates scrollView's top padding, 2 animates topView's height, and 1 only keeps posting itself
 * while the layout has a listener.
 */
package com.meltavex.mobile.android.profile;

import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

class ProfileScrollLinearLayout$ResizeData implements Runnable {
    private ProfileScrollLinearLayout layout;
    private float startValue;
    private int mDuration;
    private int mEnd;
    private int mType;
    private boolean mIsStart;
    private long mStartTime;

    private DecelerateInterpolator mInterpolator;

    ProfileScrollLinearLayout$ResizeData(ProfileScrollLinearLayout layout, float startValue, int end, int duration, int type) {
        super();
        this. layout=layout;

        mIsStart=false;
        mType=0;
        mInterpolator = new DecelerateInterpolator(1.0F);
        this. startValue=startValue;
        mEnd=end;
        // The duration is fixed at 300 ms whatever value is passed to the constructor.
        mDuration=300;
        mType=type;
    }


    @Override
    public void run() {
        //仅在第一次运行有效
        if (mIsStart == false) {
            mStartTime = System.currentTimeMillis();
            mIsStart = true;
        }

        long now = System.currentTimeMillis();
        long passTime = now - mStartTime;
        // Example: 150 ms in, the fraction is 0.5, and a factor-1 decelerate curve gives 1-(0.5)^2
        // = 0.75. An animation of padding from -400 to 0 therefore sets -100.
        if (passTime < mDuration) {

            float radio = mInterpolator.getInterpolation(passTime /  ((float) mDuration));

            if (mType == 0) {
                float value = radio  * (mEnd -  startValue) +  startValue;
                layout.scrollView.setPadding(0, (int) value, 0, 0);
               layout.scrollView.post(this);
            } else if (mType == 1) {
                if (layout.listener != null) {
                    layout.scrollView.post(this);
                }

            } else if (mType == 2) {
                float value = radio  * (mEnd - startValue) + startValue;
               layout.topView.setLayoutParams(new LinearLayout.LayoutParams(layout.topView.getWidth(),
                        (int) value));
               layout.topView.post(this);
            }
        } else {
            // The final step writes the exact end value so that rounded eased values do not leave
            // the view short. Type 2 ends at the layout's collapsedHeight rather than mEnd, and
            // type 1 simply stops posting.
            if (mType == 0) {
                layout.scrollView.setPadding(0, mEnd, 0, 0);
            } else if (mType ==  2) {
                layout.topView.setLayoutParams(new LinearLayout.LayoutParams(
                        layout.topView.getWidth(),
                        layout.  collapsedHeight));
            }
        }
    }
}
