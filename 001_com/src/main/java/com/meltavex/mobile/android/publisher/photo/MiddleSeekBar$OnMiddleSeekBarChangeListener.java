package com.meltavex.mobile.android.publisher.photo;

/**
 * Progress passed here is already clamped to the bar's range. onStopTrackingTouch2 also fires
 * after a plain tap.
 */
public interface MiddleSeekBar$OnMiddleSeekBarChangeListener {
    /**
     * Notification that the progress level has changed. Clients can use the
     * fromUser parameter to distinguish user-initiated changes from those that
     * occurred programmatically.
     *
     * @param seekBar  The SeekBar whose progress has changed
     * @param progress The new progress value
     * @param fromUser True if the progress change was initiated by the user.
     */
    void onProgressChanged2(MiddleSeekBar seekBar, int progress, boolean fromUser);

    void onStartTrackingTouch2();

    /**
     * Notification that the user has finished a touch gesture.
     */
    void onStopTrackingTouch2();
}
