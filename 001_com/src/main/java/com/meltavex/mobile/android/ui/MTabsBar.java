package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of tab buttons. The selected tab shows its selected background, the others their normal
 * one. A click on a selectable bar selects the tab and sends its index (msg.what) to the handler.
 * A scrollable bar sits in a HorizontalScrollView and keeps the selected tab in view.
 */
public class MTabsBar {

    private final Button[] buttons;
    private final Integer[] normalBackgrounds;
    private final Integer[] selectedBackgrounds;
    private final LinearLayout tabsLayout;
    private final View view;
    private HorizontalScrollView scrollView;
    private Handler handler;
    private boolean selectable = true;
    private int selectedIndex = -1;

    /**
     * @param scrollable true puts the buttons in a horizontal scroll view; null or false lays them
     *            out with equal weight across the width
     */
    public MTabsBar(Activity activity, Button[] buttons, Integer[] normalBackgrounds, Integer[] selectedBackgrounds,
            Boolean scrollable) {
        this.buttons = buttons;
        this.normalBackgrounds = normalBackgrounds;
        this.selectedBackgrounds = selectedBackgrounds;
        tabsLayout = new LinearLayout(activity);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        boolean scroll = scrollable != null && scrollable.booleanValue();
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            LinearLayout.LayoutParams params = scroll
                    ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            tabsLayout.addView(buttons[i], params);
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectable) {
                        selectTab(index, true);
                    }
                }
            });
        }
        if (scroll) {
            scrollView = new HorizontalScrollView(activity);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(tabsLayout);
            view = scrollView;
        } else {
            view = tabsLayout;
        }
        setSelectedIndex(0);
    }

    public View getView() {
        return view;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Shows index as selected without telling the handler (the pager moved by itself). */
    public void setSelectedIndex(int index) {
        if (index < 0 || index >= buttons.length) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < buttons.length; i++) {
            Integer background = i == index ? selectedBackgrounds[i] : normalBackgrounds[i];
            if (background != null) {
                buttons[i].setBackgroundResource(background.intValue());
            }
            buttons[i].setSelected(i == index);
        }
        if (scrollView != null) {
            final Button selected = buttons[index];
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(Math.max(0, selected.getLeft() - selected.getWidth()), 0);
                }
            });
        }
    }

    /** Selects index; with notify the handler gets the index as msg.what. */
    public void selectTab(int index, boolean notify) {
        setSelectedIndex(index);
        if (notify && handler != null && index >= 0 && index < buttons.length) {
            handler.sendEmptyMessage(index);
        }
    }

    public void setTabText(int index, String text) {
        if (index >= 0 && index < buttons.length) {
            buttons[index].setText(text);
        }
    }

    /** Drops the handler and the click listeners, so a destroyed screen is no longer referenced */
    public void release() {
        handler = null;
        for (Button button : buttons) {
            button.setOnClickListener(null);
        }
    }
}
