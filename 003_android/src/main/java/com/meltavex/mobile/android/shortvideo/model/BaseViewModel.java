/*
 * Base for the page view models. It holds the caller's Bundle of page parameters and the Trigger,
 * cast to TwowaysTrigger, through which events go back to the view layer, either at once or posted
 * to a Handler. Typed getters read bundle keys.
 */
package com.meltavex.mobile.android.shortvideo.model;

import android.os.Bundle;
import android.os.Handler;

import com.meltavex.mobile.android.shortvideo.ModInterface;

/**
 * 视图模型基类
 * 页面参数的初始来源及Trigger回传接口
 */
public class BaseViewModel {
    
    public ModInterface.Trigger.TwowaysTrigger trigger;
    protected Bundle bundle = new Bundle();

    
    public BaseViewModel(Bundle b, ModInterface.Trigger t) {
        // The given bundle replaces the empty default, so a null bundle makes every getter throw.
        bundle = b;
        // The cast throws ClassCastException for a Trigger that is not a TwowaysTrigger; null
        // passes through and turns invoke and post into no-ops.
        trigger = (ModInterface.Trigger.TwowaysTrigger) t;
    }
    
    /**根据传入的eventid来使用trigger回调回调对应的视图层的行为， 返回对应该事件的返回值*/
    public final Object invokeTrigger(int eventID, Object args1, Object args2) {
        return (trigger == null) ? null : this.trigger.invoke(eventID, args1, args2);
    }
    
    public final void postTrigger(final int eventID, final Object args1, final Object args2, Handler handler) {
        if (trigger != null) {
            // The runnable reads trigger again when it runs on the handler's thread.
            handler.post(new BaseViewModel$1(this, eventID, args1, args2));
        }
    }
    
    public final long getMinRecordingMS() {
        // Absent keys fall back to 2000 ms here and to 300000 ms (five minutes) for the maximum.
        return bundle.getLong("MinRecordingMS", 2000);
    }
    
    public final long getMaxRecordingMS() {
        return bundle.getLong("MaxRecordingMS", 300000);
    }
    
    /**
     * Absent keys give Bundle's defaults: false, 0 or null.
     */
    public final boolean getBoolean(String key) {
        return bundle.getBoolean(key);
    }
    
    public final Bundle getBundle(String key) {
        return bundle.getBundle(key);
    }
    
    public final int getInt(String key) {
        return bundle.getInt(key);
    }
    
    public final String getString(String key) {
        return bundle.getString(key);
    }
    
    /** 从外部接收Trigger回调接口，用于向外回调View层事件 */
    public final void registCallback(ModInterface.Trigger trigger) {
        // With no trigger, the registration is silently dropped.
        if (this.trigger != null) {
            this.trigger.registCallback(trigger);
        }
    }

}
