package com.meltavex.mobile.android.live.switchOrientation;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the decor view's visible frame and reports the soft keyboard opening, closing and
 * changing height, and orientation changes. The keyboard height is the part of the root view
 * hidden below the visible frame; a difference under a fifth of the root height counts as closed.
 */
public class OnInputLayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public static final int MOTION_SHOW = 1;
    public static final int MOTION_HIDE = 2;
    public static final int MOTION_HEIGHT_CHANGED = 3;

    /** motionId is MOTION_SHOW, MOTION_HIDE or MOTION_HEIGHT_CHANGED */
    public interface OnLayoutChangeListener {
        void onChanged(int motionId, int keyboardHeight);
    }

    private final View rootView;
    private final Rect visibleFrame = new Rect();
    private int keyboardHeight = 0;
    private int lastOrientation;
    private OnLayoutChangeListener layoutChangeListener;
    private OnSoftInputWithDifferListener softInputListener;

    public OnInputLayoutChangeListener(View rootView) {
        this.rootView = rootView;
        this.lastOrientation = rootView.getResources().getConfiguration().orientation;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setOnLayoutChangeListener(OnLayoutChangeListener listener) {
        this.layoutChangeListener = listener;
    }

    /** 同 setOnLayoutChangeListener */
    public void setCallback(OnLayoutChangeListener listener) {
        setOnLayoutChangeListener(listener);
    }

    public void setOnSoftInputWithDifferListener(OnSoftInputWithDifferListener listener) {
        this.softInputListener = listener;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public boolean isSoftInputShown() {
        return keyboardHeight > 0;
    }

    /** 不再监听布局变化 */
    public void release() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        layoutChangeListener = null;
        softInputListener = null;
    }

    @Override
    public void onGlobalLayout() {
        int orientation = rootView.getResources().getConfiguration().orientation;
        if (orientation != lastOrientation) {
            lastOrientation = orientation;
            if (softInputListener != null) {
                softInputListener.onOrientationChanged();
            }
        }
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        int rootHeight = rootView.getRootView().getHeight();
        int differ = rootHeight - visibleFrame.bottom;
        int height = differ > rootHeight / 5 ? differ : 0;
        if (softInputListener != null) {
            softInputListener.onLayoutChanged();
        }
        if (height == keyboardHeight) {
            return;
        }
        int motion;
        if (keyboardHeight == 0) {
            motion = MOTION_SHOW;
        } else if (height == 0) {
            motion = MOTION_HIDE;
        } else {
            motion = MOTION_HEIGHT_CHANGED;
        }
        keyboardHeight = height;
        if (softInputListener != null) {
            if (motion == MOTION_SHOW) {
                softInputListener.onSoftInputShown();
                softInputListener.onSoftInputHeightChanged(height);
            } else if (motion == MOTION_HIDE) {
                softInputListener.onSoftInputHidden();
                softInputListener.isClosed();
            } else {
                softInputListener.onSoftInputHeightChanged(height);
            }
        }
        if (layoutChangeListener != null) {
            layoutChangeListener.onChanged(motion, height);
        }
    }
}
