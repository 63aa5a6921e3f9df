/*
 * A LinearLayout that lays out tab holders in order and can put an inflated divider view between
 * neighbouring tabs. Each added holder gets its position as its index and a shared click listener.
 * A click first highlights that tab, then passes the index to the OnTabClickListener set by the
 * owner. Changing the divider layout or removing tabs rebuilds the child views from the tabs list.
 */
package com.meltavex.mobile.android.newsfeed.interaction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TabBarView extends LinearLayout {
    /**
     * List order is the tab index. When a divider layout is set, dividers also occupy child slots,
     * so tab i is child 2i rather than child i.
     */
    private ArrayList<AbsTabViewHolder> tabs;
    private int selectedIndex;
    protected TabBarView.OnTabClickListener onTabClickListener;
    private LayoutInflater mLayoutInflater;
    private int dividerLayoutId;
    /**
     * The bar updates its own selection before the outer listener runs, so the listener sees the
     * new highlight already applied.
     */
    private AbsTabViewHolder.OnTabClickListener tabHolderClickListener = new AbsTabViewHolder.OnTabClickListener() {
        @Override
        public void onTabClick(int index) {
            setSelectedTabIdx(index);
            if (onTabClickListener != null) {
                TabBarView.OnTabClickListener listener = onTabClickListener;
                getTab(index);
                listener.onTabClick(index);
            }
        }
    };

    public TabBarView(Context context) {
        super(context);
        init();
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * If tabs already exist, all child views are rebuilt so the new divider takes effect. If there
     * are none yet, dividers are added as tabs come in.
     */
    public void setDividerLayoutId(int dividerLayoutId) {
        this.dividerLayoutId = dividerLayoutId;
        if (tabs != null && tabs.size() > 0){
            relayoutTabs();
        }
    }

    private void init() {
        tabs = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(getContext());
    }

    /**
     * The first tab added is marked selected, which matches selectedIndex's default of 0. A
     * divider goes before every tab except the first, and only when dividerLayoutId is positive.
     */
    public final void addTab(AbsTabViewHolder tab) {
        if (tab != null && tabs != null) {
            if (tabs.size() == 0) {
                tab.setSelected(true);
            }
            tab.setOnTabClickListener(tabHolderClickListener);
            tab.setTabIndex(tabs.size());
            tabs.add(tab);

            if (tabs.size() > 1 && dividerLayoutId > 0) {
                addView(mLayoutInflater.inflate(dividerLayoutId, this, false));
            }
            addView(tab.getView());
        }
    }

    private void addTabs(List<AbsTabViewHolder> tabArray) {
        if (tabArray != null && tabArray.size() > 0 && tabs != null) {
            for (AbsTabViewHolder newTab: tabArray) {
                addTab(newTab);
            }
        }
    }

    private AbsTabViewHolder removeTabAt(int idx) {
        AbsTabViewHolder retTab = null;
        if (getChildCount() > idx && idx >= 0) {
            if (tabs != null && tabs.size() > idx) {
                retTab = tabs.remove(idx);
                refreshTabIndices(idx);
            }
            if (dividerLayoutId > 0) {
                relayoutTabs();
            } else {
                removeViewAt(idx);
            }
        }
        return retTab;
    }

    private void removeTab(AbsTabViewHolder tab) {
        if (tab != null) {
            if (tabs != null) {
                tabs.remove(tab);
                refreshTabIndices(0);
            }
            if (dividerLayoutId > 0) {
                relayoutTabs();
            } else {
                removeView(tab.getView());
            }
        }
    }

    private void relayoutTabs() {
        // Every child is removed and re-added in list order, and new divider views are inflated
        // each time.
        removeAllViews();
        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); ++i) {
                if (i > 0 && dividerLayoutId > 0) {
                    addView(mLayoutInflater.inflate(dividerLayoutId, this, false));
                }
                addView(tabs.get(i).getView());
            }
        }
    }

    public final AbsTabViewHolder getTab(int idx) {
        // Out-of-range indices return null instead of throwing.
        if (tabs != null && tabs.size() > idx && idx >= 0) {
            return tabs.get(idx);
        } else {
            return null;
        }
    }

    private List<AbsTabViewHolder> getTabs() {
        return tabs != null ? Collections.unmodifiableList(tabs) : null;
    }

    private int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Stores the index and sets each holder's selected flag. An index outside the list deselects
     * every tab.
     */
    public void setSelectedTabIdx(int idx) {
        selectedIndex = idx;
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); ++i) {
                AbsTabViewHolder holder = tabs.get(i);
                holder.setSelected(i == idx);
            }
        }
    }

    private void resetIndices() {
        refreshTabIndices(0);
    }

    private void refreshTabIndices(final int startIdx) {
        // Renumbers tabs from startIdx to the end, so indices stay equal to list positions after a
        // removal. A startIdx outside the list does nothing.
        if (tabs != null && startIdx >= 0 && startIdx < tabs.size()) {
            for (int i = startIdx; i < tabs.size(); ++i) {
                AbsTabViewHolder tab = tabs.get(i);
                tab.setTabIndex(i);
            }
        }
    }

    public void setOnTabClickListener(TabBarView.OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    public interface OnTabClickListener {
        void onTabClick(int idx);
    }
}
