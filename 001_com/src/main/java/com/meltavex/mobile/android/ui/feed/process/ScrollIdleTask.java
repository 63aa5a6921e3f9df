package com.meltavex.mobile.android.ui.feed.process;

/**
 * Runs once a list stopped scrolling: the rows are bound again, so the avatars skipped during the
 * fling are loaded now.
 */
public class ScrollIdleTask implements Runnable {

    private final ListViewScrollListener listener;

    public ScrollIdleTask(ListViewScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.idle && listener.adapter != null) {
            listener.adapter.notifyDataSetChanged();
        }
    }
}
