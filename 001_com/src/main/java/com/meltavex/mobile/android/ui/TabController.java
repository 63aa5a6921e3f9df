package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * RenRenBaseActivity 的页签: 上面一排页签标题, 下面显示当前页的标题栏和内容
 */
public class TabController {

    /** 切换页签时发给 handler 的消息, arg1 为页签序号 */
    public static final int MSG_TAB_SELECTED = 1;

    private final RenRenBaseActivity activity;
    private final LinearLayout tabStrip;
    private final View tabStripHolder;
    private final FrameLayout titleContainer;
    private final FrameLayout contentContainer;
    /** 按钮底栏方式(桌面): 每个按钮一页, 选中的用 selectedBgs, 其余 normalBgs */
    private Button[] buttons;
    private Integer[] selectedBgs;
    private Integer[] normalBgs;
    private final ArrayList<BaseTab> tabs = new ArrayList<BaseTab>();
    private final ArrayList<TextView> labels = new ArrayList<TextView>();
    private Handler handler;
    private int current = -1;
    private boolean fixedTabs;

    public TabController(RenRenBaseActivity activity, FrameLayout titleContainer,
            FrameLayout contentContainer) {
        this.activity = activity;
        this.titleContainer = titleContainer;
        this.contentContainer = contentContainer;
        tabStrip = new LinearLayout(activity);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        scroll.setHorizontalScrollBarEnabled(false);
        scroll.addView(tabStrip);
        tabStripHolder = scroll;
        tabStripHolder.setVisibility(View.GONE);
    }

    /**
     * 按钮底栏: 点按钮选中那一页, 页面内容由 handler 收到 MSG_TAB_SELECTED 后切换.
     * fillWidth 为 true 时按钮平分宽度
     */
    public TabController(Context context, Button[] buttons, Integer[] selectedBgs, Integer[] normalBgs,
            boolean fillWidth) {
        this.activity = null;
        this.titleContainer = null;
        this.contentContainer = null;
        this.buttons = buttons;
        this.selectedBgs = selectedBgs;
        this.normalBgs = normalBgs;
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        tabStrip.setId(View.generateViewId());
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabStrip.addView(buttons[i], fillWidth
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
        tabStripHolder = tabStrip;
    }

    /** 按钮底栏 */
    public ViewGroup getView() {
        return tabStrip;
    }

    /** 页签标题栏, 放在页面上方 */
    public View getTabStrip() {
        return tabStripHolder;
    }

    /** 固定页签时各页签平分宽度, 否则按标题宽度排开可横向滚动 */
    public void setFixedTabs(boolean fixed) {
        fixedTabs = fixed;
        for (TextView label : labels) {
            label.setLayoutParams(labelParams());
        }
        if (tabStripHolder instanceof HorizontalScrollView) {
            ((HorizontalScrollView) tabStripHolder).setFillViewport(fixed);
        }
    }

    private LinearLayout.LayoutParams labelParams() {
        return fixedTabs
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void addTab(String title, BaseTab tab) {
        final int index = tabs.size();
        tabs.add(tab);
        TextView label = new TextView(activity);
        label.setText(title);
        label.setGravity(Gravity.CENTER);
        label.setPadding(20, 12, 20, 12);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        labels.add(label);
        tabStrip.addView(label, labelParams());
        tabStripHolder.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /** 只有一页时不显示页签标题 */
    public void setSingleTab(BaseTab tab) {
        tabs.clear();
        labels.clear();
        tabStrip.removeAllViews();
        tabs.add(tab);
        tabStripHolder.setVisibility(View.GONE);
        current = -1;
        selectTab(0);
    }

    public int getTabCount() {
        return buttons != null ? buttons.length : tabs.size();
    }

    public int getCurrentIndex() {
        return current;
    }

    /** 按关键字筛选当前页 */
    public void filter(String key) {
        BaseTab tab = getCurrentTab();
        if (tab != null) {
            tab.filter(key);
        }
    }

    /** 第 index 页, 没有时为 null */
    public BaseTab getTab(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public BaseTab getCurrentTab() {
        return current >= 0 && current < tabs.size() ? tabs.get(current) : null;
    }

    public void selectTab(int index) {
        if (buttons != null) {
            if (index < 0 || index >= buttons.length) {
                return;
            }
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setBackgroundResource(i == index ? selectedBgs[i] : normalBgs[i]);
            }
            current = index;
            if (handler != null) {
                handler.obtainMessage(MSG_TAB_SELECTED, index, 0).sendToTarget();
            }
            return;
        }
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        BaseTab tab = tabs.get(index);
        titleContainer.removeAllViews();
        View title = tab.getTitleBar();
        if (title.getParent() instanceof ViewGroup) {
            ((ViewGroup) title.getParent()).removeView(title);
        }
        titleContainer.addView(title);
        contentContainer.removeAllViews();
        View content = tab.getView();
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            contentContainer.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < labels.size(); i++) {
            labels.get(i).setTextColor(i == index ? Color.BLUE : Color.GRAY);
        }
        current = index;
        tab.onSelected();
        activity.onTabSelected(index);
        if (handler != null) {
            handler.obtainMessage(MSG_TAB_SELECTED, index, 0).sendToTarget();
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
