package com.meltavex.mobile.android.viewpagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;

/**
 * 标题栏里的标签条：一排文字标签，选中的下面画指示线。点标签或翻页都会切换选中项。
 */
public class TitleBarTabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = 0xff222222;
    private static final int NORMAL_COLOR = 0xff999999;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private ITabPageOnSelectable onTabPageSelectable;
    private ViewPager viewPager;
    private int selectedIndex = 0;
    private boolean drawIndicatorRound = false;
    /** 布局里有titlebar_tab_layout时标签放在其中，否则放在自身 */
    private LinearLayout tabContainer;
    private LinePageIndicator lineIndicator;

    public TitleBarTabPageIndicator(Context context) {
        super(context);
        init();
    }

    public TitleBarTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setWillNotDraw(false);
        indicatorPaint.setColor(0xff4652ec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View container = findViewById(R.id.titlebar_tab_layout);
        if (container instanceof LinearLayout) {
            tabContainer = (LinearLayout) container;
            tabContainer.setOrientation(HORIZONTAL);
            tabContainer.setGravity(Gravity.CENTER);
        }
        View line = findViewById(R.id.line_indicator);
        if (line instanceof LinePageIndicator) {
            lineIndicator = (LinePageIndicator) line;
        }
        // 布局里的占位标题不用，标签由setTabInfo生成
        hide(R.id.titlebar_tab_0_title);
        hide(R.id.titlebar_tab_1_title);
        hide(R.id.titlebar_tab_title);
        if (tabContainer != null) {
            setOrientation(VERTICAL);
        }
    }

    private void hide(int id) {
        View v = findViewById(id);
        if (v != null) {
            v.setVisibility(GONE);
        }
    }

    private LinearLayout container() {
        return tabContainer != null ? tabContainer : this;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** 圆头的指示线 */
    public void setDrawIndicatorRound(boolean round) {
        drawIndicatorRound = round;
        if (lineIndicator != null) {
            lineIndicator.setRound(round);
        }
        invalidate();
    }

    /**
     * 建标签：titles依次为各标签文字，selectedIndex为初始选中项，选中时回调listener
     */
    public void setTabInfo(String[] titles, int selectedIndex, ITabPageOnSelectable listener) {
        this.onTabPageSelectable = listener;
        LinearLayout container = container();
        container.removeAllViews();
        int pad = (int) dp(12);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            container.addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        refreshTabs(selectedIndex);
    }

    public TextView getTabView(int index) {
        return (TextView) container().getChildAt(index);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            refreshTabs(pager.getCurrentItem());
        }
    }

    /** 点标签：翻到该页并回调 */
    private void selectTab(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
        refreshTabs(index);
        if (onTabPageSelectable != null) {
            onTabPageSelectable.onTabSelected(index);
        }
    }

    /** 只刷新选中样式，不回调 */
    public void refreshTabs(int index) {
        selectedIndex = index;
        LinearLayout container = container();
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tab = (TextView) container.getChildAt(i);
            tab.setTextColor(i == index ? SELECTED_COLOR : NORMAL_COLOR);
            tab.getPaint().setFakeBoldText(i == index);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = container().getChildAt(selectedIndex);
        if (tab == null) {
            return;
        }
        float width = dp(20), height = dp(3);
        float cx = (tab.getLeft() + tab.getRight()) / 2f + (tabContainer != null ? tabContainer.getLeft() : 0);
        if (lineIndicator != null) {
            // 布局里有指示线视图时由它来画
            lineIndicator.setIndicator(cx - width / 2 - lineIndicator.getLeft(), width);
            return;
        }
        indicatorRect.set(cx - width / 2, getHeight() - height - dp(4), cx + width / 2, getHeight() - dp(4));
        float r = drawIndicatorRound ? height / 2 : 0;
        canvas.drawRoundRect(indicatorRect, r, r, indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        refreshTabs(position);
        if (onTabPageSelectable != null) {
            onTabPageSelectable.onTabSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
