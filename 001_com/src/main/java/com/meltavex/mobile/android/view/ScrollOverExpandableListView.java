package com.meltavex.mobile.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import com.meltavex.mobile.android.utils.Methods;

/**
 * 可分组展开的列表，记录是否正在顶部下拉(状态1)，下拉到位松手时通知OnPullDownListener刷新(状态3)，
 * 没有数据时显示addEmptyView给的视图
 */
public class ScrollOverExpandableListView extends ExpandableListView {

    public static final int STATE_DONE = 0;
    public static final int STATE_PULLING = 1;
    public static final int STATE_REFRESHING = 3;

    /** 下拉超过这个距离(dp)松手即刷新 */
    private static final int REFRESH_DISTANCE_DP = 60;

    private ScrollOverListView.OnPullDownListener pullDownListener;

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

    public void setOnPullDownListener(ScrollOverListView.OnPullDownListener listener) {
        this.pullDownListener = listener;
    }

    /** false 时下拉不再刷新 */
    private boolean refreshable = true;

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    /** 刷新结束，可以再次下拉 */
    public void refreshComplete() {
        curState = STATE_DONE;
    }

    /** 刷新失败：结束刷新并提示 */
    public void refreshError(String message) {
        refreshComplete();
        if (!TextUtils.isEmpty(message)) {
            Methods.showToast(message, false);
        }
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
        // While a refresh runs the state waits for refreshComplete; with refresh turned off no pull is tracked.
        if (curState == STATE_REFRESHING || !refreshable) {
            return super.onTouchEvent(ev);
        }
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
                // Released after pulling far enough at the top: the listener reloads and calls
                // refreshComplete or refreshError when done.
                if (curState == STATE_PULLING && pullDownListener != null && startY >= 0
                        && ev.getY() - startY > REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                    startY = -1;
                    curState = STATE_REFRESHING;
                    pullDownListener.onRefresh();
                    break;
                }
                startY = -1;
                curState = STATE_DONE;
                break;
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
