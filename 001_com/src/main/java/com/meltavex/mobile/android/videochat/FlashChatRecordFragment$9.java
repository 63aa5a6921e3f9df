/*
 * Animator listener that restyles the record button and time text once an animation ends,
 * according to the state captured at construction; the other animator events do nothing.
 */
package com.meltavex.mobile.android.videochat;

import android.animation.Animator;

class FlashChatRecordFragment$9 implements Animator.AnimatorListener {
    private FlashChatRecordFragment fragment;
    private int val$state;

    FlashChatRecordFragment$9(FlashChatRecordFragment flashChatRecordFragment, int state) {
        this.fragment = flashChatRecordFragment;
        this.val$state = state;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // State 0 puts a drawable on the right of the time text and changes the button background.
        if (this.val$state == 0) {
            this.fragment.recordTimeText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.fragment.getResources().getDrawable(2131231650), null);
            this.fragment.recordButton.setBackgroundResource(2131233901);
        } else if (this.val$state == 1) {
            this.fragment.recordButton.setBackgroundResource(2131233903);
            this.fragment.recordTimeText.setText("");
            this.fragment.recordTimeText.setCompoundDrawablesWithIntrinsicBounds(this.fragment.getResources().getDrawable(2131231697), null, this.fragment.getResources().getDrawable(2131231698), null);
            this.fragment.recordTimeText.setClickable(true);
            this.fragment.recordButton.setClickable(true);
        }
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}
