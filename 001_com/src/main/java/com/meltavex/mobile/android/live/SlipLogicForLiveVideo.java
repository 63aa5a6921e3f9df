/*
 * Handles gestures from TouchEventHandleFrameLayout for a live room fragment, reading and changing
 * the fragment's fields directly. A tap or horizontal swipe first closes an open state. If the
 * bottom is hidden, it resets sharing and takes focus off the comment input. Else, if updates are
 * blocked, it unblocks them and restores the layout. Only when neither applies does a swipe toggle
 * the overlay views, or a like tap go to the like listener or to a login prompt.
 */
package com.meltavex.mobile.android.live;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.meltavex.mobile.android.live.view.TouchEventHandleFrameLayout;
import com.meltavex.mobile.android.login.VisitorUnLoginPW;
import com.meltavex.mobile.android.login.LoginUtils;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Variables;

/**
 * 实现直播内容的滑动逻辑
 */
public class SlipLogicForLiveVideo implements TouchEventHandleFrameLayout.TouchEventHandleListener {
    public BaseLiveRoomFragment fragment;

    public SlipLogicForLiveVideo(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The order matters: closing the share or input state wins over unblocking, and both win over
     * sliding.
     */
    public void handleSlip(boolean rightDirect) {
        if (fragment.isBottomHidden) {
            fragment.resetShareState();
            fragment.commentInput.setFocusableInTouchMode(false);
            fragment.commentInput.setFocusable(false);
            fragment.commentInput.clearFocus();
        } else if (fragment.isBlockedFromUpdates) {
            fragment.isBlockedFromUpdates = false;
            fragment.restoreLiveLayout();
        } else {
            slideContent(rightDirect);
        }
    }

    /**
     * barrageEnabled guards each branch, so repeated swipes in the same direction do not replay
     * the animation. A right swipe hides the overlay views and a left swipe shows them.
     */
    public void slideContent(boolean rightDirect) {
        if (rightDirect) {
            if (fragment.barrageEnabled) {
                AnimationUtil.slideOutViews(fragment.hideOnFullscreenViews);
                fragment.barrageEnabled = false;
                fragment.setControlsVisible2(false);
            }
        } else {
            if (!fragment.barrageEnabled) {
                AnimationUtil.slideInViews(fragment.hideOnFullscreenViews);
                fragment.barrageEnabled = true;
                fragment.setControlsVisible2(true);
            }
        }
    }

    @Override
    public void likeClickLogic(MotionEvent event) {
        if (fragment.isBottomHidden) {
            fragment.resetShareState();
            fragment.commentInput.setFocusableInTouchMode(false);
            fragment.commentInput.setFocusable(false);
            fragment.commentInput.clearFocus();
        } else if (fragment.isBlockedFromUpdates) {
            fragment.isBlockedFromUpdates = false;
            fragment.restoreLiveLayout();
        } else if (fragment.likeTouchListener != null) {
            // When no user is logged in and LoginUtils reports login type 2, a bottom popup for
            // unlogged visitors is shown instead of counting the like.
            if (!SettingManager.getInstance().isUserLoggedIn() && LoginUtils.getLoginType() == 2) {
                VisitorUnLoginPW visitorUnLoginPW = new VisitorUnLoginPW(fragment.activityRef.get(),
                        Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, "other");
                visitorUnLoginPW.showAtLocation(fragment.view, Gravity.BOTTOM, 0, 0);
            } else {
                fragment.likeTouchListener.onTouch(fragment.likeButton, event);
            }
        }
    }

    /**
     * Stores the current time in the like listener's touchDownTime when a press starts; nothing
     * happens if no listener is set.
     */
    @Override
    public void likeRequiredInActionDown() {
        if (fragment.likeTouchListener != null) {
            fragment.likeTouchListener.touchDownTime = System.currentTimeMillis();
        }
    }

    @Override
    public void rightSlipLogic(boolean rightDirect) {
        handleSlip(rightDirect);
    }
}
