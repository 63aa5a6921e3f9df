/*
 * Presents its content view as a sheet that grows in over a darkening backdrop. setContentView
 * must run before onStart: it wraps the view in a padded FrameLayout and hides it, and onStart
 * plays the entrance animation only while the view is still hidden. finish clears the backdrop and
 * swaps in the exit transition. The static launcher opens this activity with a fragment class name
 * and argument bundle as extras.
 */
package com.meltavex.mobile.android.comment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class CommentActivity extends TerminalIAcitvity {
    private FrameLayout contentWrapper;
    private Animation fadeAnimation;
    private View contentView;

    /**
     * Ignores calls that Methods.isFastDoubleClick flags, and only starts the activity when
     * context is an Activity, with the default transition suppressed by passing 0, 0.
     */
    private static void launchFragment(final Context context, Class<?> fragmentClass,
            Bundle bundle) {
        if (Methods.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("the_show_fragment", fragmentClass.getName());
        intent.putExtra("the_fragment_args", bundle);
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Removes the dark backdrop from the wrapper before the exit transition set on the next
        // line.
        contentWrapper.setBackgroundDrawable(null);
        overridePendingTransition(R.anim.anim_stay, R.anim.anim_mask_alpha_out);
    }

    @Override
    protected void onStart() {
        super.onStart();


        // True only on the first start after setContentView, because this block makes the view
        // visible; a null contentView here (setContentView never called) would throw.
        if (contentView.getVisibility() != View.VISIBLE) {

            // Raises the backdrop's alpha from 0 to 166 over 200 ms, ending at about 65% opaque
            // black (166/255).
            Animator bg = ObjectAnimator.ofInt(new ViewHolder(contentWrapper), "color", 0, 166)
                    .setDuration(200);
            bg.setInterpolator(new AccelerateInterpolator());
            // Scaling from pivot (0, Variables.screenHeight) makes the content grow out from its
            // left edge at that height, in parallel with the backdrop fade.
            contentView.setPivotX(0);
            contentView.setPivotY(Variables.screenHeight);

            Animator x = ObjectAnimator.ofFloat(contentView, "scaleX", 0f, 1f).setDuration(300);
            x.setInterpolator(new DecelerateInterpolator());

            Animator y = ObjectAnimator.ofFloat(contentView, "scaleY", 0f, 1f).setDuration(300);
            y.setInterpolator(new DecelerateInterpolator());

            AnimatorSet set = new AnimatorSet();
            set.playTogether(bg, x, y);
            set.start();
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setContentView(View contentView) {
        // The wrapper, not contentView, becomes the window content; its 10 dp top padding leaves a
        // strip of backdrop above contentView.
        this.contentWrapper = new FrameLayout(this);
        this.contentWrapper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int pixels = Methods.dpToPx(10);
        this.contentWrapper.setPadding(0, pixels, 0, 0);
        this.contentWrapper.addView(contentView);
        contentView.setVisibility(View.INVISIBLE);
        contentView.setBackgroundResource(R.drawable.top_corner_mask);
        contentView.setPadding(0, Methods.dpToPx(3), 0, 0);
        this.contentView = contentView;
        super.setContentView(this.contentWrapper);
    }

    /**
     * ObjectAnimator reaches the "color" property through this getter and setter by name, hence
     * the ProguardKeep on both.
     */
    public static class ViewHolder {
        public ViewHolder(View view) {
            super();
            this.view = view;
        }

        private View view;
        private int color;

        @ProguardKeep
        public int getColor() {
            return color;
        }

        @ProguardKeep
        public void setColor(int color) {
            this.color = color;

            this.view.setBackgroundColor(Color.argb(color, 0, 0, 0));
            this.view.invalidate();
        }
    }
}
