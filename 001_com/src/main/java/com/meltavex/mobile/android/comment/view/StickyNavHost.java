package com.meltavex.mobile.android.comment.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.comment.bean.NavBean;

/**
 * 评论页的标签栏(礼物/评论/赞)。每个标签显示 NavBean 的名字和数量，点击时告诉 TabItemClickListener
 * 标签的类型(NavBean.type)。同一页面上可以有两个：列表头里的和吸顶的，由 StickNavHostSubject 保持一致。
 */
public class StickyNavHost extends LinearLayout {

    public interface TabItemClickListener {
        void onTabItemClick(int index);
    }

    private static final int COLOR_SELECTED = 0xFF388FC3;
    private static final int COLOR_NORMAL = 0xFF888888;

    private LinearLayout tabContainer;
    private View topLine;
    private NavBean[] navBeans;
    private TextView[] tabViews;
    private int selectedType = -1;
    private TabItemClickListener tabItemClickListener;

    public StickyNavHost(Context context) {
        this(context, null);
    }

    public StickyNavHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        topLine = new View(context);
        topLine.setBackgroundColor(0xFFE5E5E5);
        addView(topLine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(HORIZONTAL);
        addView(tabContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTabItemClickListener(TabItemClickListener listener) {
        this.tabItemClickListener = listener;
    }

    public void setShowTopLine(boolean show) {
        topLine.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Builds one tab for each bean, in order.
     */
    public void setNavBeans(NavBean[] beans) {
        this.navBeans = beans;
        tabContainer.removeAllViews();
        if (beans == null) {
            tabViews = null;
            return;
        }
        tabViews = new TextView[beans.length];
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < beans.length; i++) {
            final NavBean bean = beans[i];
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabItemClickListener != null && bean != null) {
                        tabItemClickListener.onTabItemClick(bean.type);
                    }
                }
            });
            tabContainer.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            tabViews[i] = tab;
            bindTab(i);
        }
    }

    /**
     * Marks the tab of this NavBean type as the selected one.
     */
    public void selectTab(int type) {
        selectedType = type;
        if (tabViews == null) {
            return;
        }
        for (int i = 0; i < tabViews.length; i++) {
            bindTab(i);
        }
    }

    /**
     * Redraws the tab of this bean, after its count changed.
     */
    public void notifyNav(NavBean nav) {
        if (navBeans == null || nav == null) {
            return;
        }
        for (int i = 0; i < navBeans.length; i++) {
            if (navBeans[i] == nav) {
                bindTab(i);
            }
        }
    }

    private void bindTab(int i) {
        NavBean bean = navBeans[i];
        TextView tab = tabViews[i];
        if (bean == null || tab == null) {
            return;
        }
        String label = bean.label == null ? "" : bean.label;
        tab.setText(bean.totalCount > 0 ? label + " " + bean.totalCount : label);
        tab.setTextColor(bean.type == selectedType ? COLOR_SELECTED : COLOR_NORMAL);
    }
}
