/*
 * Host activity for the feed interaction fragments. start puts the fragment class name and its
 * argument bundle into the Intent under the_show_fragment and the_fragment_args, then opens this
 * activity with a slide-from-bottom transition. finish plays a slide-down exit transition.
 */
package com.meltavex.mobile.android.newsfeed.interaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;

/**
 * 作为新鲜事互动 fragment 的载体
 */
public class FeedSocialInteractionActivity extends TerminalIAcitvity {

    /**
     * 新鲜事互动 Activity 入口
     */
    public static void start(Activity activity, Class<?> fragmentClass, Bundle args) {
        // Returns early when Methods.isFastDoubleClick reports true, so that tap opens nothing.
        if (Methods.isFastDoubleClick()) {
            return;
        }
        final Intent intent = new Intent(activity, FeedSocialInteractionActivity.class);
        // Stores the class by name, so the receiving side gets a string rather than the Class.
        intent.putExtra("the_show_fragment", fragmentClass.getName());
        intent.putExtra("the_fragment_args", args);
        activity.startActivity(intent);
        // overridePendingTransition must follow startActivity directly to replace the default
        // transition.
        activity.overridePendingTransition(R.anim.slide_from_bottom, 2130772066);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so that this pair of animations replaces the default
        // exit.
        overridePendingTransition(2130772065, R.anim.slide_down_exit);
    }
}
