package com.meltavex.mobile.android.baseui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical pull-to-refresh container: a header, the refreshable view (built by the subclass and
 * wrapped by wrapContentView) and a footer. When the content is at its start (or end) and the
 * user drags further, the header (or footer) grows with the drag; released past its full height
 * it stays open and the OnRefreshListener runs until onRefreshComplete().
 */
public abstract class PullToRefreshBase extends LinearLayout {

    public static final int MODE_PULL_FROM_START = 0x1;
    public static final int MODE_PULL_FROM_END = 0x2;
    public static final int MODE_BOTH = 0x3;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshBase refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final float FRICTION = 2.0f;
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    protected View refreshableView;

    private int mode = MODE_PULL_FROM_START;
    private int state = STATE_RESET;
    private TextView headerView;
    private TextView footerView;
    private int loadingViewHeight;
    private int touchSlop;
    private float initialMotionY;
    private float lastMotionX;
    private float lastMotionY;
    private boolean isBeingDragged;
    private boolean pullingFromStart;
    private OnRefreshListener onRefreshListener;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, int mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingViewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());

        headerView = createLoadingView(context);
        addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        refreshableView = createRefreshableView(context, attrs);
        wrapContentView(context, refreshableView);

        footerView = createLoadingView(context);
        addView(footerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        updateLoadingText();
    }

    private static TextView createLoadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Builds the scrollable content. */
    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    /** Adds the content built by createRefreshableView to this container. */
    protected abstract void wrapContentView(Context context, View view);

    /** Whether the content is scrolled to its start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the content is scrolled to its end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    public final View getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /** Closes the header/footer once the refresh has finished. */
    public final void onRefreshComplete() {
        setState(STATE_RESET);
        setLoadingHeight(headerView, 0);
        setLoadingHeight(footerView, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == 0 || state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = lastMotionY = event.getY();
                lastMotionX = event.getX();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - lastMotionY;
                float dx = event.getX() - lastMotionX;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && (mode & MODE_PULL_FROM_START) != 0 && isReadyForPullStart()) {
                        pullingFromStart = true;
                        isBeingDragged = true;
                    } else if (dy < 0 && (mode & MODE_PULL_FROM_END) != 0 && isReadyForPullEnd()) {
                        pullingFromStart = false;
                        isBeingDragged = true;
                    }
                    lastMotionY = event.getY();
                    lastMotionX = event.getX();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == 0 || state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = lastMotionY = event.getY();
                return event.getEdgeFlags() == 0 && isBeingDragged;
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    pull();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    release();
                    return true;
                }
                break;
        }
        return false;
    }

    private void pull() {
        float distance = pullingFromStart ? lastMotionY - initialMotionY : initialMotionY - lastMotionY;
        int height = Math.max(0, Math.round(distance / FRICTION));
        setLoadingHeight(pullingFromStart ? headerView : footerView, height);
        setState(height >= loadingViewHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH);
    }

    private void release() {
        if (state == STATE_RELEASE_TO_REFRESH) {
            setLoadingHeight(pullingFromStart ? headerView : footerView, loadingViewHeight);
            setState(STATE_REFRESHING);
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
        } else {
            onRefreshComplete();
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            updateLoadingText();
        }
    }

    private void updateLoadingText() {
        String startText;
        String endText;
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                startText = endText = "松开刷新";
                break;
            case STATE_REFRESHING:
                startText = endText = "正在加载...";
                break;
            default:
                startText = "下拉刷新";
                endText = "上拉加载更多";
                break;
        }
        headerView.setText(startText);
        footerView.setText(endText);
    }

    private static void setLoadingHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
