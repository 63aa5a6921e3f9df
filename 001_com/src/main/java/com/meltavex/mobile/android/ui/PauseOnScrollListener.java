/*
 * Pauses image loading while a list scrolls and resumes it when the list stops. While the list is
 * dragged or flung, it pauses both ImageLoaderManager and RecyclingLoadImageEngine, as allowed by
 * the two constructor flags. Whenever the list goes idle it resumes both, whatever the flags say.
 * Every callback is then forwarded to an optional external listener. onScroll also hands the event
 * to a ScrollOverListView's own onScroll, so its scroll tracking keeps working when this class is
 * the installed listener.
 */
package com.meltavex.mobile.android.ui;

import android.widget.AbsListView;

import com.meltavex.mobile.android.img.ImageLoaderManager;
import com.meltavex.mobile.android.img.recycling.RecyclingLoadImageEngine;
import com.meltavex.mobile.android.view.ScrollOverListView;

/**
 * 设置pause = true,停止图片加载
 */

public class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    /**
     * Not final, so callers can swap or clear it after construction.
     */
    private AbsListView.OnScrollListener externalListener;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this(pauseOnScroll, pauseOnFling, null);
    }

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener customListener) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        externalListener = customListener;
    }

    public AbsListView.OnScrollListener getExternalListener() {
        return externalListener;
    }

    public void setExternalListener(AbsListView.OnScrollListener externalListener) {
        this.externalListener = externalListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Idle always resumes loading, even if neither flag ever paused it.
                ImageLoaderManager.setPause(false);
                RecyclingLoadImageEngine.resume();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // With the flag off, the current state is kept, so a pause set during an earlier
                // fling lasts until the list is idle.
                if (pauseOnScroll) {
                    ImageLoaderManager.setPause(true);
                    RecyclingLoadImageEngine.pause();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    ImageLoaderManager.setPause(true);
                    RecyclingLoadImageEngine.pause();
                }
                break;
        }
        // Forwarded after the pause or resume, so the external listener sees the loaders already
        // switched.
        if (externalListener != null) {
            externalListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The external listener runs before the list view's own handler.
        if (externalListener != null) {
            externalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (view instanceof ScrollOverListView) {
            ((ScrollOverListView) view).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
