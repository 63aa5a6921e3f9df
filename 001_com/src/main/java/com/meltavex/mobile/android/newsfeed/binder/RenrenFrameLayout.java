/*
 * Measures a frame layout in one of two ways. On API 14 and above it uses the standard FrameLayout
 * measurement. Below that, it takes the largest visible child plus its margins, adds padding,
 * raises the result to the suggested minimum and resolves it against the parent's spec. Each
 * constructor sets the choice from the running API level.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.utils.Methods;

public class RenrenFrameLayout extends FrameLayout {
    private boolean useDefaultMeasure = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the pre-14 branch below runs the custom loop.
        if (useDefaultMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int maxWidth = 0;
            int maxHeight = 0;

            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                // GONE children take no space; INVISIBLE children still count.
                if (child.getVisibility() != GONE) {
                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                    maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                }
            }

            // Account for padding too
            maxWidth += getPaddingLeft() + getPaddingRight();
            maxHeight += getPaddingTop() + getPaddingBottom();

            // Check against our minimum height and width
            maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
            maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

            // Example: a 300px child with 10px of total margin and 10px of total padding gives
            // 320. Under an AT_MOST spec of 280 the result is 280; under EXACTLY, the spec size is
            // used.
            setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec),
                    resolveSize(maxHeight, heightMeasureSpec));
        }
    }

    public RenrenFrameLayout(Context context) {
        super(context);
        useDefaultMeasure = Methods.isApiLevelAtLeast(14);
    }

    public RenrenFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        useDefaultMeasure = Methods.isApiLevelAtLeast(14);
    }

    public RenrenFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        useDefaultMeasure = Methods.isApiLevelAtLeast(14);
    }
}
