package com.meltavex.mobile.android.profile;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听 Activity 根布局的可见区域：可见高度比根布局矮过屏高的 1/4 时认为软键盘弹出；
 * 同时记下横竖屏，变化时通知监听者。
 */
public class SoftInputAndScreenOrientationChangeManager implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity activity;
    private final View rootView;
    private final List<OnSoftInputWithDifferListener> listeners = new ArrayList<OnSoftInputWithDifferListener>();
    private boolean softInputShowing = false;
    private int lastDiffer = 0;
    private int orientation;

    public SoftInputAndScreenOrientationChangeManager(Activity activity) {
        this.activity = activity;
        this.rootView = activity.getWindow().getDecorView();
        this.orientation = activity.getResources().getConfiguration().orientation;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * 只保留这一个监听者
     */
    public void setListener(OnSoftInputWithDifferListener listener) {
        listeners.clear();
        addListener(listener);
    }

    public void addListener(OnSoftInputWithDifferListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnSoftInputWithDifferListener listener) {
        listeners.remove(listener);
    }

    public boolean isSoftInputShowing() {
        return softInputShowing;
    }

    public void release() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listeners.clear();
    }

    @Override
    public void onGlobalLayout() {
        int newOrientation = activity.getResources().getConfiguration().orientation;
        if (newOrientation != orientation) {
            orientation = newOrientation;
            for (OnSoftInputWithDifferListener l : new ArrayList<OnSoftInputWithDifferListener>(listeners)) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    l.onOrientationLandscape();
                    l.onLandscape();
                } else {
                    l.onOrientationPortrait();
                    l.onPortrait();
                }
            }
        }

        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = rootView.getRootView().getHeight();
        if (rootHeight <= 0) {
            return;
        }
        int differ = rootHeight - visible.bottom;
        boolean showing = differ > rootHeight / 4;
        if (showing != softInputShowing) {
            softInputShowing = showing;
            for (OnSoftInputWithDifferListener l : new ArrayList<OnSoftInputWithDifferListener>(listeners)) {
                if (showing) {
                    l.onKeyboardShow();
                    l.onSoftInputOpened(differ);
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        l.onSoftInputShowLandscape();
                    } else {
                        l.onSoftInputShow();
                    }
                } else {
                    l.onKeyboardHide();
                    l.onSoftInputClosed();
                    l.onSoftInputHide();
                }
            }
        } else if (showing && differ != lastDiffer) {
            for (OnSoftInputWithDifferListener l : new ArrayList<OnSoftInputWithDifferListener>(listeners)) {
                l.onSoftInputHeightChanged(differ);
            }
        }
        lastDiffer = differ;
    }
}
