/*
 * Turns horizontal swipes on the recording view into video-filter changes. A counter on the
 * fragment moves one step per swipe, and its absolute value modulo 6 picks the filter, with slot 0
 * meaning no filter. Each change is applied to the recorder and sent as a "Ge" op log carrying the
 * filter name.
 */
package com.meltavex.mobile.android.videochat;

import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.live.view.TouchEventHandleFrameLayout;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.videochat.recorder.FCVideoFilterType;

class FlashChatRecordFragment$3 implements TouchEventHandleFrameLayout.TouchEventHandleListener {
    private FlashChatRecordFragment fragment;

    FlashChatRecordFragment$3(FlashChatRecordFragment flashChatRecordFragment) {
        this.fragment = flashChatRecordFragment;
    }

    /**
     * Like gestures are not handled here.
     */
    public void likeClickLogic(MotionEvent motionEvent) {
    }

    public void likeRequiredInActionDown() {
    }

    public void rightSlipLogic(boolean isRight) {
        if (isRight) {
            this.fragment.filterSwipeCount = this.fragment.filterSwipeCount + 1;
        } else {
            this.fragment.filterSwipeCount = this.fragment.filterSwipeCount - 1;
        }
        // Example: counts 7 and -1 both give slot 1 and -6 gives slot 0, so swiping left from no
        // filter reaches the same filters as swiping right.
        int slot = Math.abs(this.fragment.filterSwipeCount) % 6;
        if (slot == 0) {
            this.fragment.recorder.setVideoFilter(FCVideoFilterType.NONE);
            OpLog.create("Ge").setValue(FCVideoFilterType.NONE.name()).send();
            this.fragment.filterHintText.setVisibility(View.GONE);
        } else if (slot < 6) {
            // videoFilters needs at least six entries, since slot reaches 5.
            this.fragment.videoFilter = this.fragment.videoFilters[slot];
            this.fragment.recorder.setVideoFilter(this.fragment.videoFilter);
            OpLog.create("Ge").setValue(this.fragment.videoFilter.name()).send();
            FlashChatRecordFragment.callShowFilterHint(this.fragment);
        }
    }
}
