/*
 * Wraps one tab view: on first getView it lets the subclass build the view, attaches a click
 * listener and posts text and selection refresh callbacks. Text and selection can be set before or
 * after the view exists. Before, they are only stored and applied by the refresh in getView.
 * After, the matching callback is posted to the view's queue. Clicks report the stored tab index
 * to the optional OnTabClickListener.
 */
package com.meltavex.mobile.android.newsfeed.interaction;

import android.content.Context;
import android.view.View;

public abstract class AbsTabViewHolder {
    protected Context mContext;
    protected View mView;
    protected int tabIndex;
    protected boolean selected;
    protected String text = "";
    protected TabBarView tabBar;
    protected OnTabClickListener tabClickListener;

    /**
     * Reads tabIndex at click time, so a later setTabIndex still takes effect; clicks are ignored
     * until a listener is set.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (tabClickListener != null) {
                tabClickListener.onTabClick(tabIndex);
            }
        }
    };
    public AbsTabViewHolder(Context context, TabBarView tabBar) {
        mContext = context;
        this.tabBar = tabBar;
    }

    public final void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    protected abstract View createView();
    private boolean isSelected() {
        return selected;
    }
    private String getText() {
        return text != null ? text : "";
    }

    protected abstract void onSelectionChanged();
    protected abstract void onTextChanged();

    /**
     * Runs the text callback before the selection callback, in one posted runnable; does nothing
     * while no view exists.
     */
    protected void refresh() {
        if (mView != null) {
            mView.post(new Runnable() {
                @Override
                public void run() {
                    onTextChanged();
                    onSelectionChanged();
                }
            });
        }
    }

    /**
     * Creates the view only once. The refresh call lets subclasses apply text and selection that
     * were set before creation.
     */
    public final View getView() {
        if (mView == null) {
            synchronized (this) {
                if (mView == null) {
                    mView = createView();
                    mView.setOnClickListener(clickListener);
                    refresh();
                }
            }
        }
        return mView;
    }

    /**
     * Null becomes the empty string. The callback is posted, not run directly, so it runs later
     * from the view's message queue.
     */
    public final void setText(String text) {
        this.text = text != null ? text : "";
        if (mView != null) {
            mView.post(new Runnable() {
                @Override
                public void run() {
                    onTextChanged();
                }
            });
        }
    }

    public final void setTabIndex(int index) {
        tabIndex = index;
    }

    /**
     * With no view yet, the value is only stored and is applied by the refresh in getView.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
        if (mView != null) {
            mView.post(new Runnable() {
                @Override
                public void run() {
                    onSelectionChanged();
                }
            });
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
