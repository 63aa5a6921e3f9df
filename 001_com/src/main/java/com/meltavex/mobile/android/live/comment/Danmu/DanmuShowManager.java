/*
 * Shows queued live comments as danmu that slide right to left across up to maxLines rows stacked
 * in a FrameLayout. Callers add comments to commentQueue and call showNextComment. That method
 * takes the head of the queue only when findFreeItem finds a row whose tag is false, marks the row
 * busy and animates its left margin. When the animation ends or is cancelled, resetItem parks the
 * row off screen, hides it and frees it. The rows are created by a posted runnable, so until it
 * runs findFreeItem returns -1 and comments stay queued.
 */
package com.meltavex.mobile.android.live.comment.Danmu;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.meltavex.mobile.android.live.BaseLiveRoomFragment;
import com.meltavex.mobile.android.live.LiveCommentData;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.live.recorder.LiveRecorderActivity;
import com.meltavex.mobile.android.live.view.CommentAdapterHelper;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 弹幕的显示到屏幕上的管理类
 */
public class DanmuShowManager {

    private Activity activity;

    private FrameLayout container;

    /**
     * Row count; addItemView stops creating rows once currentIndex reaches maxLines - 1.
     */
    private int maxLines = 3;

    /**
     * addCommentFirst puts a comment at the head so it shows next, addCommentLast appends, and
     * showNextComment takes from the head.
     */
    private LinkedList<LiveCommentData> commentQueue = new LinkedList<LiveCommentData>();

    /**
     * One TextView per row, in row order. A tag of true means the row is scrolling and false means
     * it is free.
     */
    private ArrayList<TextView> itemViews = new ArrayList<TextView>();

    private boolean enabled = true;

    private CommentAdapterHelper adapterHelper;

    /**
     * Index of the last row created; -1 before any row exists.
     */
    private int currentIndex = -1;

    private int itemSpacing = Methods.dpToPx(5);

    private int itemHeight = Methods.dpToPx(30);

    private int itemTopOffset = Methods.dpToPx(10);

    private GradientDrawable bgDrawable, bgDrawableAlt;

    /**
     * root's context must be an Activity. The adapter helper formats each row's text at font size
     * 13.
     */
    public DanmuShowManager(FrameLayout root) {
        this.container = root;
        this.activity = (Activity) root.getContext();
        commentQueue.clear();
        itemViews.clear();
        initItems();
        adapterHelper = new CommentAdapterHelper(activity);
        adapterHelper.changeFontSize(13);
    }

    /**
     * Fills the row through adapterHelper, binds its click, then animates leftMargin over 13 s
     * from its current value (the portrait screen width after resetItem) to minus the scroll
     * distance. showNextComment passes the same TextView as both target and targetView.
     */
    private void startScroll(final TextView target, final View targetView, LiveCommentData comment) {
        adapterHelper.updateData(comment, target, true);
        adapterHelper.combine();
        bindClick(target, comment);
        target.setSingleLine(true);
        target.setPadding(Methods.dpToPx(8), 0, Methods.dpToPx(15), 0);
        target.setGravity(Gravity.CENTER_VERTICAL);
        if (TextUtils.isEmpty(comment.commentText)) {
            comment.commentText = " ";
        }
        int startX = ((FrameLayout.LayoutParams) targetView.getLayoutParams()).leftMargin;
        // A negative end margin at least as large as the text width carries the whole text past
        // the left edge.
        int endX = 0 - calcScrollDistance(target);
        ValueAnimator animator = ValueAnimator.ofInt(startX, endX);
        animator.setDuration(13000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) targetView.getLayoutParams();
                // Each frame writes the margin back with setLayoutParams, which requests a new
                // layout.
                layoutParams.leftMargin = (Integer) animation.getAnimatedValue();
                targetView.setLayoutParams(layoutParams);
            }

        });
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // resetItem hid both the row and its scroll-view parent, so both are made visible
                // when the scroll begins.
                targetView.setVisibility(View.VISIBLE);
                View parentView = (View)targetView.getParent();
                parentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            // End and cancel both free the row, so a cancelled animation doesn't leave the row
            // marked busy.
            @Override
            public void onAnimationEnd(Animator animation) {
                target.setTag(false);
                resetItem(targetView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                target.setTag(false);
                resetItem(targetView);
            }
        });
        animator.start();
    }

    /**
     * Parks the view at a left margin equal to the portrait screen width, marks it free, and hides
     * it and its parent scroll view. It is used for each new row and after every animation.
     */
    private void resetItem(View targetView) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) targetView.getLayoutParams();
        layoutParams.leftMargin = Variables.screenWidthForPortrait;
        targetView.setTag(false);
        targetView.setLayoutParams(layoutParams);
        targetView.setVisibility(View.GONE);
        View hsv = (View) targetView.getParent();
        hsv.setVisibility(View.GONE);
    }

    private LiveCommentData pollComment() {
        return commentQueue.pollFirst();
    }

    private int measureTextWidth(TextPaint textPaint, String text) {
        return (int) textPaint.measureText(text);
    }

    /**
     * Measures the text at 13sp, scales the width by 1.3 and adds 50dp. For example, text 200 px
     * wide gives 260 px plus 50dp.
     */
    private int calcScrollDistance(TextView target) {
        CharSequence text = target.getText();
        textPaint.setTextSize(Methods.spToPx(13));
        return (int) (measureTextWidth(textPaint, text.toString()) * 1.3f) + Methods.dpToPx(50);

    }

    /**
     * Shared by calcScrollDistance, which sets its text size before each measurement.
     */
    TextPaint textPaint = new TextPaint();

    private LiveCommentData peekComment() {
        return commentQueue.peekFirst();
    }

    public void addCommentFirst(LiveCommentData comment) {
        commentQueue.addFirst(comment);
    }

    public void addCommentLast(LiveCommentData comment) {
        commentQueue.addLast(comment);
    }

    /**
     * Each call shows at most one comment. The method peeks first, so a comment stays queued when
     * no row is free. The lock covers calls to this method only.
     */
    public synchronized void showNextComment() {
        LiveCommentData comment = peekComment();
        if (comment != null) {
            int index = findFreeItem();
            if (index >= 0) {
                comment = pollComment();
                TextView target = itemViews.get(index);
                target.setTag(true);
                startScroll(target, target, comment);
            }
        }
    }

    private HorizontalScrollView scrollView; 

    /**
     * Creates one row: a TextView inside its own NoTouchScrollView, which is added to the
     * container. Every row shares a single bgDrawable. Returns null once maxLines rows exist.
     */
    public TextView addItemView() {
        if (currentIndex < maxLines - 1) {
            currentIndex++;
            TextView v = new TextView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Row n, counted from 0, gets a top margin of (n+1) * itemSpacing + n * itemHeight.
            // For example, row 2 sits at 3*5 + 2*30 = 75dp.
            params.topMargin = (currentIndex + 1) * itemSpacing
                    + (currentIndex) * itemHeight;
            params.height = itemHeight;
            if (bgDrawable == null) {
                bgDrawable = ProfileIconUtils
                        .createRoundedBackground(15, Color.parseColor("#B2000000"));
            }
            v.setBackgroundDrawable(bgDrawable);
            HorizontalScrollView hsv = new NoTouchScrollView(activity);
            FrameLayout.LayoutParams hsvParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(hsv, hsvParams);
            hsv.addView(v, params);
            // The row starts hidden and with a false tag, so findFreeItem can hand it out.
            resetItem(v);
            itemViews.add(v);
            return v;
        } else {
            return null;
        }
    }

    /**
     * Returns the index of the first row whose tag is Boolean false, or -1. Rows whose tag isn't a
     * Boolean, such as null, are skipped.
     */
    public int findFreeItem() {
        boolean hasFree = false;
        int index = 0;
        for (index = 0; index < itemViews.size(); index++) {
            if (itemViews.get(index).getTag() instanceof Boolean) {
                if (!(Boolean) itemViews.get(index).getTag()) {
                    hasFree = true;
                    break;
                }
            } 
        }
        if (hasFree) {
            return index;
        } else {
            return -1;
        }
    }

    /**
     * The post defers row creation until the container's queue runs this runnable, after the
     * constructor has returned.
     */
    public void initItems() {
        container.post(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < maxLines; i++) {
                    addItemView();
                }
            }
        });
    }

    public boolean isEnabled() {
        return enabled;
    }
    
    /**
     * The click target depends on the host. In LiveVideoActivity, a click calls onAudienceJoined
     * on the current fragment if that fragment is a BaseLiveRoomFragment. In LiveRecorderActivity,
     * it calls onCommentClicked. Other hosts get no listener. The listener is replaced each time a
     * row is reused.
     */
    public void bindClick(TextView itemView, final LiveCommentData data) {
        if (activity instanceof LiveVideoActivity) {
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (((LiveVideoActivity) activity).getCurrentFragment() instanceof BaseLiveRoomFragment) {
                        ((BaseLiveRoomFragment) ((LiveVideoActivity) activity).getCurrentFragment()).onAudienceJoined(data);
                    }
                }
            });
        } else if (activity instanceof LiveRecorderActivity) {
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((LiveRecorderActivity) activity).onCommentClicked(data);
                }
            });
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
