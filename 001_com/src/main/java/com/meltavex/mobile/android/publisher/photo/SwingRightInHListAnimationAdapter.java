/*
 * Wraps another BaseAdapter for an HListView and passes count, items, ids, view types and views
 * straight through to it. When getView returns a newly shown item, the item slides in from the
 * parent's right edge while fading in, with each item's start delayed a little more than the one
 * before. Only positions above lastAnimatedPosition and below maxAnimatedPosition animate, so
 * after a reset at most positions 0 to 3 animate, once each. animationInfos maps each recycled
 * view to its running animation so that a reused view can end an animation meant for another
 * position; reset() clears this state so the next pass animates again.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.friends.at.view.HListView;

/**
 * @description This class supports swing-in animation like when something is swept from right.
 */
public class SwingRightInHListAnimationAdapter extends BaseAdapter {

    private static final String TAG = "PhotoEditHListAnimationAdapter";
    
    protected static final long ITEM_DELAY = 100L;
    protected static final long ANIMATION_DURATION = 300L;

    private static final long BASE_DELAY = 150L;

    private HListView listView;
    private BaseAdapter adapter;
    private SparseArray<AnimationInfo> animationInfos;
    /**
     * -1 means no animation has started since construction or reset; the first animateView call
     * records the current time here.
     */
    private long animationStartTime = -1L;
    private int firstAnimatedPosition = 0;
    /**
     * Highest position animated so far; it starts at -1 so that position 0 qualifies.
     */
    private int lastAnimatedPosition = -1;
    private boolean shouldAnimate = true;
    
    /**
     * Exclusive upper bound, so only positions 0 to 3 can animate.
     */
    private int maxAnimatedPosition = 4;

    public SwingRightInHListAnimationAdapter(HListView listView, BaseAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
        animationInfos = new SparseArray<AnimationInfo>();
    }

    
    /**
     * isSlideIn only reaches calculateAnimationDelay2, and animateViewIfNeeded always passes
     * false.
     */
    private void animateView(int position, ViewGroup parent, View view, boolean isSlideIn) {
        Log.v(TAG, "animateView(), position:" + position + ", isHeader:" + isSlideIn);

        if (animationStartTime == -1) {
            animationStartTime = System.currentTimeMillis();
        }

        // Sets alpha to zero right away so the view does not show in its final place while the
        // start delay runs.
        resetAlpha(view);

        // Empty, so the merged array holds the translation animator followed by the alpha
        // animator.
        Animator[] childAnimators = new Animator[0];

        Animator[] animators = new Animator[] {createTranslationAnimator(parent, view)};
        Animator alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(mergeAnimators(childAnimators, animators, alphaAnimation));
        // The delay is computed before animateViewIfNeeded updates lastAnimatedPosition, so it
        // uses the previously animated position.
        set.setStartDelay(calculateAnimationDelay2(isSlideIn));
        set.setDuration(ANIMATION_DURATION);
        set.setInterpolator(new DecelerateInterpolator());
        set.start();
        // Keyed by the view's hashCode, the same key cancelExistingAnimation uses to find the
        // animation when the view is recycled.
        animationInfos.put(view.hashCode(), new AnimationInfo(position, set));
    }

    private void animateViewIfNeeded(int position, View view, ViewGroup parentView) {
        // Animates only positions not yet animated in this pass, while animation is enabled, and
        // below the position cap.
        if (position > lastAnimatedPosition && shouldAnimate && position < maxAnimatedPosition) {
            animateView(position, parentView, view, false);
            lastAnimatedPosition = position;
        }
    }

    /**
     * Calculates the start delay of an item's animation, never negative.
     */
    @SuppressLint("NewApi")
    private long calculateAnimationDelay2(boolean isFirstChild) {
        long delay;
        // Counts the items currently visible; when fewer are visible than lastAnimatedPosition, a
        // fixed ITEM_DELAY is used instead of the staggered schedule.
        int numberOfItems = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1;
        if (numberOfItems >= lastAnimatedPosition) {
            // Example: position 0 with lastAnimatedPosition -1 gives 150 + 100 * 0 = 150 ms;
            // position 1 called 20 ms later gives 150 + 100 * 1 - 20 = 230 ms, which keeps the
            // items 100 ms apart.
            delay =
                    BASE_DELAY + ITEM_DELAY * (lastAnimatedPosition - firstAnimatedPosition + 1) - (System.currentTimeMillis() - animationStartTime)
                            - (isFirstChild && lastAnimatedPosition > 0 ? ANIMATION_DURATION : 0);
        } else {
            delay = ITEM_DELAY;
        }
        Log.v(TAG, "calculateAnimationDelay(), delay:" + delay);
        // Clamped at zero because the elapsed time can exceed the scheduled delay.
        return delay > 0 ? delay : 0;
    }

    /**
     * Returns true if the convertView is already running the animation for this position.
     * Otherwise ends any animation it runs for another position, restores its alpha and
     * returns false.
     */
    private boolean cancelExistingAnimation(int position, View convertView) {
        Log.v(TAG, "cancelExistingAnimation(), position:" + position);
        int existingAnimationLastKey = convertView.hashCode();
        AnimationInfo existingAnimInfo = animationInfos.get(existingAnimationLastKey);
        if (existingAnimInfo != null) {
            if (existingAnimInfo.position == position) {
                Log.v(TAG, "cancelExistingAnimation(), position:" + position + " is already running animation.");
                return true;
            } else {
                Log.v(TAG, "cancelExistingAnimation(), position:" + position + ", view is running animation for position:"
                        + existingAnimInfo.position + ", end it.");
                // end() jumps the animation to its final values; alpha is then set back to 1 and
                // the entry is dropped, so the view is ready for its new position.
                existingAnimInfo.animator.end();
                restoreAlpha(convertView);
                animationInfos.remove(existingAnimationLastKey);
            }
        }
        return false;
    }
    
    private Animator[] mergeAnimators(Animator[] childAnimators, Animator[] animators, Animator alphaAnimation) {
        // One extra slot holds the alpha animator after the other two groups.
        Animator[] result = new Animator[childAnimators.length + animators.length + 1];

        int index = 0;
        for (int j = 0; j < animators.length; j++) {
            result[index++] = animators[j];
        }

        for (int i = 0; i < childAnimators.length; i++) {
            result[index++] = childAnimators[i];
        }

        result[index] = alphaAnimation;

        return result;
    }

    private void resetAlpha(View view) {
        Animator alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", 0.0f);
        AnimatorSet set = new AnimatorSet();
        set.play(alphaAnimation);
        // A zero duration applies the value at once instead of fading.
        set.setDuration(0L);
        set.start();
    }
    
    private void restoreAlpha(View view) {
        Animator alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.play(alphaAnimation);
        set.setDuration(0L);
        set.start();
    }

    protected Animator createTranslationAnimator(ViewGroup parent, View view) {
        // Starts one parent width to the right, which is just past the parent's right edge, and
        // ends at the view's resting place.
        return ObjectAnimator.ofFloat(view, "translationX", parent.getWidth() , 0);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v(TAG, "getView(), position:" + position);

        // listView is only set by the constructor, so this fails when the adapter was built with a
        // null list view.
        if (listView == null) {
            throw new IllegalStateException("Call setListView() on this AnimationAdapter before setAdapter()!");
        }

        boolean isNeedCancelExistingAnimation = false;
        if (convertView != null) {
            // true means this view is already animating this same position, so its animation must
            // not restart.
            isNeedCancelExistingAnimation = cancelExistingAnimation(position, convertView);
        }

        // The wrapped adapter builds or rebinds the view first, and the animation is then applied
        // to the view it returns.
        View view = adapter.getView(position, convertView, parent);

        if (!isNeedCancelExistingAnimation) {
            animateViewIfNeeded(position, view, parent);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }
    
    /**
     * Clears tracked animations and positions, so the next getView calls animate again starting
     * from position 0.
     */
    public void reset() {
        animationInfos.clear();
        firstAnimatedPosition = 0;
        lastAnimatedPosition = -1;
        animationStartTime = -1L;
        shouldAnimate = true;
    }

    /**
     * Pairs a position with the AnimatorSet running for it, letting a recycled view find out what
     * it is animating.
     */
    private class AnimationInfo {
        public int position;
        public Animator animator;

        public AnimationInfo(int position, Animator animator) {
            this.position = position;
            this.animator = animator;
        }
    }
}
