/*
 * Handler that drives the welcome background's slide cycle from two message codes sent by the
 * activity's animation listeners: 1000 starts slideOutAnimation on backgroundLayout, and 1001
 * starts slideInAnimation and moves drawableIndex to the next of three backgrounds. It reads and
 * writes the activity's fields directly, so drawableIndex and the animations are shared with the
 * activity.
 */
package com.meltavex.mobile.android.loginfree;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.utils.Methods;

class WelcomeActivity$FadeAnimationHandler extends Handler {
    private WelcomeActivity activity;

    /**
     * Handler() binds to the Looper of the creating thread, so this must be built on the UI thread
     * for handleMessage to touch views.
     */
    private WelcomeActivity$FadeAnimationHandler(WelcomeActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only lets other classes in the package reach
     * the private one.
     */
    WelcomeActivity$FadeAnimationHandler(WelcomeActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public void handleMessage(Message message) {
        LinearLayout layout;
        Drawable drawable = null;

        // Codes other than 1000 and 1001 are ignored.
        switch (message.what) {
            case 1000:
                this.activity.backgroundLayout.startAnimation(this.activity.slideOutAnimation);
                break;
            case 1001:
                // 滑入动画开始时切换到下一张背景图
                this.activity.backgroundLayout.startAnimation(this.activity.slideInAnimation);
                layout = this.activity.backgroundLayout;
                // The index cycles 0, 1, 2, 0: at 2 it rises to 3, is reset to 0, and
                // firstBackground is shown.
                ++this.activity.drawableIndex;
                if (this.activity.drawableIndex > 2) {
                    this.activity.drawableIndex = 0;
                }

                Methods.log(this.activity, "tag", "mCurrentDrawables = " + this.activity.drawableIndex);
                switch (this.activity.drawableIndex) {
                    case 0:
                        drawable = this.activity.firstBackground;
                        break;
                    case 1:
                        drawable = this.activity.secondBackground;
                        break;

                    case 2:
                        drawable = this.activity.thirdBackground;
                        break;

                }

                // An index below -1 on entry matches no case, leaving drawable null and clearing
                // the background.
                layout.setBackgroundDrawable(drawable);
                break;
        }
    }
}
