/*
 * Repeating timer task, run on the Timer's thread, that advances the animation queue: when the
 * face filter reports its prop idle, it drops the finished item from the list, clears playingItem
 * and lets callPlayNext show the next item or stop the timer.
 */
package com.meltavex.mobile.android.live.giftanim;

import com.meltavex.mobile.android.utils.Methods;

import java.util.TimerTask;

class DynamicAnimManager$2 extends TimerTask {
    private DynamicAnimManager manager;

    DynamicAnimManager$2(DynamicAnimManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        boolean hasFinish = manager.getFaceFilter().resetPropIfIdle();
        Methods.logInfo("DynamicAnimManager", new StringBuilder(" hasFinish = ").append(hasFinish).append("isPlayingDynamic is null =  ").append(manager.playingItem == null).append("dynamicList.size() = ").append(manager.dynamicList.size()).toString());

        if (hasFinish) {
            if (manager.playingItem != null) {
                manager.dynamicList.remove(manager.playingItem);
                manager.playingItem = null;
            }
            DynamicAnimManager.callPlayNext(manager);
        }
    }
}
