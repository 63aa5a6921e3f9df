/*
 * Timer task that runs one step of a fling on a WheelView each time it runs. Each step moves
 * totalScrollY by a share of the current velocity, slows the velocity by 20 and asks the view's
 * handler to redraw with MSG_INVALIDATE. When the velocity falls to 20 or below, it cancels the
 * wheel's scheduled future and sends MSG_SMOOTH_SCROLL instead.
 */
package com.meltavex.mobile.android.accompanyplay.views.pickers.lib;

import android.os.Handler;

import java.util.TimerTask;

/**
 * 根据滑动速度做惯性滚动的TimerTask
 */
final class InertiaTimerTask extends TimerTask {
    /**
     * Integer.MAX_VALUE marks a velocity that has not been set yet; the first run replaces it with
     * velocityY clamped to the range -2000 to 2000.
     */
    float currentVelocity;

    final float velocityY;
    final WheelView loopView;

    InertiaTimerTask(WheelView loopview, float velocityY) {
        super();
        this.loopView = loopview;
        this.velocityY = velocityY;
        currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if(currentVelocity==Integer.MAX_VALUE){
            if(Math.abs(velocityY)>2000F) {
                if(velocityY>0.0F){
                    currentVelocity=2000F;
                }else{
                    currentVelocity=-2000F;
                }
            }else{
                currentVelocity=velocityY;
            }
        }

        if ( Math.abs(currentVelocity) >=0.0f && Math.abs(currentVelocity )<=20F ) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage( WheelView.MSG_SMOOTH_SCROLL );
            return;
        }
        // The step in pixels is a hundredth of the velocity, cut to an int: a velocity of 2000
        // moves 20, and the next velocity of 1980 moves 19.
        int i = (int) ((currentVelocity * 10F) / 1000F);
        loopView.totalScrollY = loopView.totalScrollY - i;
        // Without looping, the scroll is bounded by the first and last item. Within 0.3 of an item
        // of an edge, the bound becomes the position before this step. Reaching a bound clamps
        // totalScrollY and sets the velocity to 40 or -40, which decays to 20, so the next run
        // ends the fling.
        if ( !loopView.isLoop ) {
            float itemHeight = loopView.itemHeight;
            float top = (-loopView.initPosition) * itemHeight;
            float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;

            if(loopView.totalScrollY - itemHeight *0.3 < top){
                top =  loopView.totalScrollY + i;
            }else if(loopView.totalScrollY + itemHeight *0.3 > bottom){
                bottom = loopView.totalScrollY + i;
            }

            if ( loopView.totalScrollY <= top ) {
                this.currentVelocity = 40F;
                loopView.totalScrollY = (int) top;
            } else if ( loopView.totalScrollY >= bottom ) {
                loopView.totalScrollY = (int) bottom;
                this.currentVelocity = -40F;
            }
        }
        if ( currentVelocity < 0.0F){
            currentVelocity = currentVelocity + 20F;
        }else{
            currentVelocity = currentVelocity - 20F;
        }

        loopView.handler.sendEmptyMessage( WheelView.MSG_INVALIDATE );
    }

}
