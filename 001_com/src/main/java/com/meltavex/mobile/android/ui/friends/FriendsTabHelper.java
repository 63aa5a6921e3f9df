package com.meltavex.mobile.android.ui.friends;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.ui.BaseTab;

/**
 * 好友页的页签手势: 在列表上横向快速滑动切换到左边或右边的页签, 竖向滑动仍交给列表
 */
class FriendsTabHelper extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    private static final int MIN_DISTANCE = 120;
    private static final int MIN_VELOCITY = 200;

    private final FriendsActivity activity;
    private final GestureDetector detector;

    FriendsTabHelper(FriendsActivity activity) {
        this.activity = activity;
        this.detector = new GestureDetector(activity, this);
        int count = activity.getTabCount();
        for (int i = 0; i < count; i++) {
            BaseTab tab = activity.getTab(i);
            View view = tab == null ? null : tab.getView();
            if (view != null) {
                view.setOnTouchListener(this);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (Math.abs(dx) < MIN_DISTANCE || Math.abs(dx) < Math.abs(dy) * 2
                || Math.abs(velocityX) < MIN_VELOCITY) {
            return false;
        }
        BaseTab current = activity.getCurrentTab();
        int count = activity.getTabCount();
        int index = -1;
        for (int i = 0; i < count; i++) {
            if (activity.getTab(i) == current) {
                index = i;
                break;
            }
        }
        int next = dx < 0 ? index + 1 : index - 1;
        if (index >= 0 && next >= 0 && next < count) {
            activity.showTab(next);
            return true;
        }
        return false;
    }
}
