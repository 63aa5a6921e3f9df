/*
 * Shows three stacked slots, each holding two pre-inflated user bars of which only one is visible,
 * and animates either swapping a slot's bar for its partner or removing a whole slot. flipSlot and
 * animateDismissSlot share the per-slot currentIndex, which records the visible bar, and the
 * single animating flag, so only one animation runs at a time across all slots and calls made
 * during one are dropped. The slot width is read from slot 0 on the first animation and cached, so
 * animations need the layout to have been measured. setSlotVisible hides or shows a slot together
 * with the divider that follows it.
 */
package com.meltavex.mobile.android.profile;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedNewRecommendUserBarViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProfileRecommendUserViewHolder {

    public static final int SLOT_COUNT = 3;
    public static final int BARS_PER_SLOT = 2;

    public View rootView;

    public LinearLayout container;
    /**
     * Slots, bars and dividers are found by fixed ids, so the root view passed in must contain all
     * three slot ids and both divider ids.
     */
    public FrameLayout[] slots;
    public View[] dividers;
    public NewsfeedNewRecommendUserBarViewHolder[][] userBars;

    //当前正在显示的userBar索引（0或1）
    public int[] currentIndex;

    //动画是否进行中
    public boolean animating;

    //单个位置的宽度
    private int slotWidth;

    public ProfileRecommendUserViewHolder(View view, Context context) {
        rootView = view;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        container = (LinearLayout) rootView.findViewById(R.id.recommend_user_slot_container_ll);
        slots = new FrameLayout[SLOT_COUNT];
        slots[0] = (FrameLayout) rootView.findViewById(R.id.recommend_user_slot_0);
        slots[1] = (FrameLayout) rootView.findViewById(R.id.recommend_user_slot_1);
        slots[2] = (FrameLayout) rootView.findViewById(R.id.recommend_user_slot_2);

        dividers = new View[2];
        dividers[0] = rootView.findViewById(R.id.slot_divider_0);
        dividers[1] = rootView.findViewById(R.id.slot_divider_1);

        userBars = new NewsfeedNewRecommendUserBarViewHolder[SLOT_COUNT][BARS_PER_SLOT];

        for (int i = 0; i < SLOT_COUNT; i++) {
            for (int j = 0; j < BARS_PER_SLOT; j++) {
                // The bar is inflated without a parent, so its layout params are set by hand below
                // before it is added to the slot.
                View view = inflater.inflate(R.layout.profile_recommend_friend_item_layout, null);
                userBars[i][j] = new NewsfeedNewRecommendUserBarViewHolder(view);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(lp);
                slots[i].addView(view);
                // Only bar 0 starts visible, which matches currentIndex starting at 0 for every
                // slot by Java's default int value.
                if (j != 0) {
                    view.setVisibility(View.GONE);
                }
            }
        }

        currentIndex = new int[SLOT_COUNT];
    }

    private void setBarVisible(int slot, int index, boolean visible) {
        userBars[slot][index].itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取指定位置的下一个userBar索引
     */
    public int getNextIndex(int slot) {
        return (currentIndex[slot] + 1) % BARS_PER_SLOT;
    }

    /**
     * Same as animateDismissSlot with no completion callback.
     */
    public void dismissSlot(int slot) {
        animateDismissSlot(slot, null);
    }

    /**
     * Slides the slot's visible bar out to the right over 600 ms, then moves every later visible
     * slot up by its own height over 300 ms, then hides the slot. If another animation is already
     * running, the call returns at once and onComplete never runs.
     */
    public void animateDismissSlot(final int slot, final Runnable onComplete) {
        if (animating) {
            return;
        }
        animating = true;

        // Cached after the first measurement; a zero width before layout would make the slide move
        // nothing.
        if (slotWidth == 0) {
            slotWidth = slots[0].getWidth();
        }

        final ObjectAnimator dismissAnimator = ObjectAnimator.ofFloat(
                userBars[slot][currentIndex[slot]].itemView, "X", 0, slotWidth);
        dismissAnimator.setInterpolator(new DecelerateInterpolator());
        dismissAnimator.setDuration(600);

        // 后续条目上移动画
        List<Animator> moveUpAnimators = new ArrayList<Animator>();
        // Hidden slots are skipped so they are not shifted; a visible slot moves up by its own
        // height, e.g. Y 200 and height 100 gives target 100.
        for (int i = slot + 1; i < SLOT_COUNT; i++) {
            if (slots[i].getVisibility() != View.VISIBLE) {
                continue;
            }
            float currentY = slots[i].getY();
            float targetY = currentY - slots[i].getHeight();
            ObjectAnimator moveUp = ObjectAnimator.ofFloat(slots[i], "Y", currentY, targetY);
            moveUp.setInterpolator(new DecelerateInterpolator());
            moveUpAnimators.add(moveUp);
        }

        if (moveUpAnimators.size() > 0) {
            final AnimatorSet moveUpSet = new AnimatorSet();
            moveUpSet.playTogether(moveUpAnimators);
            moveUpSet.setDuration(300);
            moveUpSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                    onMoveComplete();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    onMoveComplete();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {}

                // Runs on end or cancel so animating is always cleared and later calls are not
                // blocked.
                private void onMoveComplete() {
                    // Hiding the slot makes the LinearLayout lay the later slots out in the
                    // moved-up positions, so their translationY must go back to 0 or they would
                    // end up shifted twice.
                    setSlotVisible(slot, false);

                    // 重置后续条目的translationY
                    for (int i = slot + 1; i < SLOT_COUNT; i++) {
                        slots[i].setTranslationY(0);
                    }

                    // The bar returns to X 0 so it sits in place if the slot is shown again.
                    userBars[slot][currentIndex[slot]].itemView.setX(0);
                    animating = false;

                    if (onComplete != null) {
                        onComplete.run();
                    }
                }
            });

            // The move-up set starts only after the slide, even if the slide is cancelled, so the
            // completion still happens.
            dismissAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                    moveUpSet.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // 取消也要启动后续动画
                    moveUpSet.start();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
        } else {
            // 没有后续元素，直接完成
            dismissAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                    onDismissComplete();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    onDismissComplete();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {}

                private void onDismissComplete() {
                    setSlotVisible(slot, false);
                    userBars[slot][currentIndex[slot]].itemView.setX(0);
                    animating = false;

                    if (onComplete != null) {
                        onComplete.run();
                    }
                }
            });
        }

        dismissAnimator.start();
    }

    /**
     * 播放指定位置的换一批动画
     */
    public void flipSlot(final int slot) {
        if (animating) {
            return;
        }
        animating = true;

        if (slotWidth == 0) {
            slotWidth = slots[0].getWidth();
        }

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator[] animators = new ObjectAnimator[BARS_PER_SLOT];
        for (int i = 0; i < BARS_PER_SLOT; i++) {
            // 当前条目向右移出，下一条目从左侧移入
            View view = userBars[slot][(currentIndex[slot] + i) % BARS_PER_SLOT].itemView;
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "X", -i * slotWidth, -(i - 1) * slotWidth);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            animators[i] = objectAnimator;
        }

        // currentIndex is switched before the animation starts, so the start listener makes the
        // incoming bar visible and the end listener hides the old one by its saved index.
        final int oldIndex = currentIndex[slot];
        currentIndex[slot] = getNextIndex(slot);

        animatorSet.playTogether(animators);
        animatorSet.setDuration(600);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The incoming bar is GONE until this point and would not be drawn while sliding
                // in.
                setBarVisible(slot, currentIndex[slot], true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setBarVisible(slot, oldIndex, false);
                animating = false;
            }

            // Cancelling does the same cleanup as ending, so the old bar is hidden and the flag is
            // cleared.
            @Override
            public void onAnimationCancel(Animator animation) {
                setBarVisible(slot, oldIndex, false);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * Out-of-range slots are ignored. Only slots 0 and 1 have a divider, so slot 2 changes just
     * its own visibility.
     */
    public void setSlotVisible(int slot, boolean visible) {
        if (slot < 0 || slot >= SLOT_COUNT) {
            return;
        }
        slots[slot].setVisibility(visible ? View.VISIBLE : View.GONE);
        if (slot < 2) {
            dividers[slot].setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
