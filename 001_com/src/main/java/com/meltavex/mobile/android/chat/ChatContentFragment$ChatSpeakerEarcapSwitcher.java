/*
 * Switches voice playback between two audio streams according to a sensor reading. registerSensor
 * attaches a listener whose callback calls showBlackMask for readings below 1.0 and
 * showEarpieceNotice otherwise. showBlackMask moves playback to the voice-call stream and, while
 * audio is playing, covers the screen with a black popup kept on the fragment. showEarpieceNotice
 * moves back to the music stream, dismisses that popup and briefly shows a notice. Registration
 * state lives in sensorRegisterInfo and is guarded by this object's lock.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.media.AudioManager;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.sensor.SensorRegisterInfo;
import com.meltavex.mobile.android.voice.VoiceManager;

class ChatContentFragment$ChatSpeakerEarcapSwitcher {
    private SensorManager sensorManager;
    private SensorRegisterInfo sensorRegisterInfo;
    final ChatContentFragment fragment;
    private Context mContext;

    public ChatContentFragment$ChatSpeakerEarcapSwitcher(ChatContentFragment fragment, Context context) {
        this.fragment = fragment;
        this.mContext = context;
    }

    /**
     * Calling unregisterSensor first means repeated calls never leave an earlier listener
     * attached. Returns null when the device has no such sensor or when registration fails; in the
     * failure case the field was just cleared, so the null comes from it.
     */
    public final synchronized SensorRegisterInfo registerSensor() {
        unregisterSensor();
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        Sensor defaultSensor = sensorManager.getDefaultSensor(8);
        ChatContentFragment$ChatSpeakerEarcapSwitcher$1 listener = new ChatContentFragment$ChatSpeakerEarcapSwitcher$1(this);
        if (defaultSensor == null) {
            return null;
        }
        // Only a successful registration is recorded, so unregisterSensor later removes exactly
        // the listener and sensor pair that was accepted.
        if (sensorManager.registerListener(listener, defaultSensor, 3)) {
            this.sensorRegisterInfo = new SensorRegisterInfo(8, 3, defaultSensor, listener, null, null);
        }
        return this.sensorRegisterInfo;
    }

    /**
     * Does nothing when nothing is registered. sensorRegisterInfo is only set after registerSensor
     * has assigned sensorManager, so sensorManager is non-null whenever it is used here.
     */
    public final synchronized void unregisterSensor() {
        if (this.sensorRegisterInfo != null) {
            sensorManager.unregisterListener(this.sensorRegisterInfo.getListener(), this.sensorRegisterInfo.getSensor());
            this.sensorRegisterInfo.clear();
            this.sensorRegisterInfo = null;
        }
    }

    public final void showBlackMask() {
        // The stream switch and the playback refresh happen before the isPlaying check, so they
        // take effect even when nothing is playing and no mask is shown.
        VoiceManager.getInstance().setStreamType(AudioManager.STREAM_VOICE_CALL);
        VoiceManager.getInstance().refreshPlayback();
        if (VoiceManager.getInstance().isPlaying()) {
            // The mask window is built once and then reused. It is full-screen and not focusable.
            if (fragment.blackMaskWindow == null) {
                fragment.blackMaskView = new View(mContext);
                fragment.blackMaskView.setBackgroundColor(Color.BLACK);
                fragment.blackMaskWindow = new PopupWindow(fragment.blackMaskView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, false);
            }
            fragment.blackMaskWindow.showAtLocation(fragment.blackMaskView, Gravity.CENTER, 0, 0);
        }
    }

    public final void showEarpieceNotice() {
        VoiceManager.getInstance().setStreamType(AudioManager.STREAM_MUSIC);
        // The mask is dismissed only if it was created and is currently showing, so a far reading
        // before any near reading skips this step.
        if (fragment.blackMaskWindow != null && fragment.blackMaskWindow.isShowing()) {
            fragment.blackMaskWindow.dismiss();
        }
        if (VoiceManager.getInstance().isPlaying()) {
            ChatContentFragment$NoticeLayoutMode.INSTANCE.init(fragment.rootLayout).title(R.string.hide_keyboard_showing_tips).isLeftIconShow(false).isCloseLayoutShow(false).show(fragment.rootLayout);
            // Posted on the application handler, the dismissal runs about 1000 ms later whether or
            // not playback stops before then.
            RenrenApplication.getApplicationHandler().postDelayed(new ChatContentFragment$ChatSpeakerEarcapSwitcher$2(this), 1000L);
        }
    }
}
