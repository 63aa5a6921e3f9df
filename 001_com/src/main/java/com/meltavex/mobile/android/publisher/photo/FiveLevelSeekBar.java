package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar with five stops, levels 0 to 4 at progress 0, 25, 50, 75 and 100. While dragging it
 * reports the raw progress; on release it snaps to the nearest level and reports both.
 */
public class FiveLevelSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public static final int LEVEL_COUNT = 5;
    private static final int STEP = 25;

    public interface OnFLSeekBarChangeListener {
        void onFLProgressChanged(FiveLevelSeekBar seekBar, int progress, boolean fromUser);

        /** The user let go; progress is the snapped progress of level. */
        void onFLStopTrackingTouch(int progress, int level);

        /** A drag started, so an enclosing scroll view must not take the touches. */
        void disallowScrollIntercept();
    }

    private OnFLSeekBarChangeListener listener;

    public FiveLevelSeekBar(Context context) {
        super(context);
        init();
    }

    public FiveLevelSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FiveLevelSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setMax(STEP * (LEVEL_COUNT - 1));
        super.setOnSeekBarChangeListener(this);
    }

    public void setOnFLSeekBarChangeListener(OnFLSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setLevel(int level) {
        int clamped = Math.max(0, Math.min(LEVEL_COUNT - 1, level));
        setProgress(clamped * STEP);
    }

    public int getLevel() {
        return Math.round((float) getProgress() / STEP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isEnabled() && listener != null) {
            listener.disallowScrollIntercept();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            listener.onFLProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int level = getLevel();
        setProgress(level * STEP);
        if (listener != null) {
            listener.onFLStopTrackingTouch(level * STEP, level);
        }
    }
}
