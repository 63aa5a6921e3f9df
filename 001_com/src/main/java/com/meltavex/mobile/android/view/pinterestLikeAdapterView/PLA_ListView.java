package com.meltavex.mobile.android.view.pinterestLikeAdapterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 在 PLA_AbsListView 上记录头尾视图（固定视图），并留出供子类按列排布的钩子。
 */
public class PLA_ListView extends PLA_AbsListView {

    // 头尾视图，不属于任何一列
    private final List<View> mFixedViews = new ArrayList<View>();

    public PLA_ListView(Context context) {
        super(context);
    }

    public PLA_ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLA_ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 添加头部视图，但不经过子类重写的 addHeaderView
     */
    protected void addHeaderViewInternal(View v, Object data, boolean isSelectable) {
        mFixedViews.add(v);
        super.addHeaderView(v, data, isSelectable);
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        addHeaderViewInternal(v, data, isSelectable);
    }

    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {
        mFixedViews.add(v);
        super.addFooterView(v, data, isSelectable);
    }

    @Override
    public boolean removeHeaderView(View v) {
        mFixedViews.remove(v);
        return super.removeHeaderView(v);
    }

    @Override
    public boolean removeFooterView(View v) {
        mFixedViews.remove(v);
        return super.removeFooterView(v);
    }

    protected boolean isFixedView(View v) {
        return mFixedViews.contains(v);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        onLayoutSync(getFirstVisiblePosition());
        super.onLayout(changed, l, t, r, b);
        onAdjustChildViews(true);
        onLayoutSyncFinished(getLastVisiblePosition());
    }

    // ---- 子类按列排布时使用的钩子 ----

    protected int adjustFlingVelocity(int speed) {
        return speed;
    }

    protected void onMeasureChild(View child, int position, int widthMeasureSpec,
            int heightMeasureSpec) {
        child.measure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onItemAddedToList(int position, boolean flowDown) {
    }

    protected void onAdjustChildViews(boolean clear) {
    }

    protected void onLayoutSync(int syncPosition) {
    }

    protected void onLayoutSyncFinished(int syncPosition) {
    }

    protected int getItemLeft(int position) {
        return mListPadding.left;
    }

    protected int getItemTop(int position) {
        int count = getChildCount();
        return count > 0 ? getChildAt(count - 1).getBottom() : mListPadding.top;
    }

    protected int getItemBottom(int position) {
        int count = getChildCount();
        return count > 0 ? getChildAt(0).getTop() : getHeight() - mListPadding.bottom;
    }

    protected int getFillChildBottom() {
        int count = getChildCount();
        return count > 0 ? getChildAt(count - 1).getBottom() : 0;
    }

    protected int getFillChildTop() {
        int count = getChildCount();
        return count > 0 ? getChildAt(0).getTop() : 0;
    }

    protected int getScrollChildBottom() {
        return getFillChildBottom();
    }

    protected int getScrollChildTop() {
        return getFillChildTop();
    }
}
