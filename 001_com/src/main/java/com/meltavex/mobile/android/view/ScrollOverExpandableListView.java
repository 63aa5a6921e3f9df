package com.meltavex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

/**
 * 可分组展开的列表，记录是否正在顶部下拉(状态1)，没有数据时显示addEmptyView给的视图
 */
public class ScrollOverExpandableListView extends ExpandableListView {

    public static final int STATE_DONE = 0;
    public static final int STATE_PULLING = 1;

    private int curState = STATE_DONE;
    private int firstItemIndex = 0;
    private float startY = -1;

    public ScrollOverExpandableListView(Context context) {
        super(context);
    }

    public ScrollOverExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollOverExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFirstItemIndex(int index) {
        this.firstItemIndex = index;
    }

    public int getCurState() {
        return curState;
    }

    public void setRefreshState(int state) {
        this.curState = state;
    }

    /** 分组适配器直接交给ExpandableListView */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof ExpandableListAdapter) {
            super.setAdapter((ExpandableListAdapter) adapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    /** 把emptyView加到列表所在的容器里，列表为空时显示它 */
    public void addEmptyView(View emptyView) {
        if (emptyView.getParent() == null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).addView(emptyView);
        }
        setEmptyView(emptyView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = firstItemIndex == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY < 0 && firstItemIndex == 0) {
                    startY = ev.getY();
                }
                curState = startY >= 0 && ev.getY() > startY ? STATE_PULLING : STATE_DONE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                curState = STATE_DONE;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
