/*
 * Gives the friend-choice view press feedback by swapping its background: the pressed drawable on
 * ACTION_DOWN, and the normal one on ACTION_UP or ACTION_CANCEL.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.R;

class FriendTouchListener implements View.OnTouchListener {
    private View pressedView;

    FriendTouchListener(Sound_Recorder_Complete_View owner, View pressedView) {
        this.pressedView = pressedView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (e != null) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressedView.setBackgroundResource(R.drawable.sound_pressed_bg);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    pressedView.setBackgroundResource(R.drawable.sound_play_bg);
                    break;
                default:break;
            }
        }
        // The event is never consumed, so the view's click listener still receives the tap.
        return false;
    }

}
