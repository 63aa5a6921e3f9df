package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button showing the state of a voice recording: STATUS_IDLE or STATUS_RECORDING. A
 * status change may come from any thread; the subclass redraws in refresh() or postUpdate()
 * (posting to the UI thread) through applyDrawable / setDrawableState.
 */
public abstract class BaseAudioButton extends ImageView {
    public static final int STATUS_IDLE = 1;
    public static final int STATUS_RECORDING = 2;

    private volatile int status = STATUS_IDLE;

    public BaseAudioButton(Context context) {
        super(context);
    }

    public BaseAudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getStatus() {
        return status;
    }

    /** Changes the status and has the button redraw. */
    public void setStatus(int status) {
        this.status = status;
        refresh();
        postUpdate();
    }

    public boolean isRecording() {
        return status == STATUS_RECORDING;
    }

    /** Hook: redraw for the current status (buttons that draw through applyDrawable). */
    protected void refresh() {
    }

    /** Hook: redraw for the current status (buttons that draw through setDrawableState). */
    protected void postUpdate() {
    }

    /** Hook: shows the image of the given status. */
    protected void applyDrawable(int status) {
    }

    /** Hook: shows the image of the given status. */
    protected void setDrawableState(int drawableState) {
    }
}
