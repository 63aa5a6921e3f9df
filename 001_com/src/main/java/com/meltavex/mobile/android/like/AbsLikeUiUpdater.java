package com.meltavex.mobile.android.like;

import android.app.Activity;
import android.view.View;

import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

/**
 * Like-data wrapper that also holds a view, plus a handler that posts work to the UI thread.
 */
public abstract class AbsLikeUiUpdater<T extends View> extends AbsLikeDataWrapper {

    private RunOnUiThreadHandler handler;

    private T view;

    /**
     * Throws IllegalArgumentException if handler is null. The view may be null.
     */
    public AbsLikeUiUpdater(LikeData base, T view, RunOnUiThreadHandler handler) {
        super(base);
        if (handler == null) {
            throw new IllegalArgumentException("runOnUiThreadHandler should not be null");
        }
        this.handler = handler;
        this.view = view;
    }

    public AbsLikeUiUpdater(LikeData base, T view, final Activity activity) {
        this(base, view, new RunOnUiThreadHandler() {

            @Override
            public void post(Runnable action) {
                activity.runOnUiThread(action);
            }
        });
    }

    /**
     * Posts nothing once the fragment is detached, so actions are dropped silently after that
     * point.
     */
    public AbsLikeUiUpdater(LikeData base, T view, final BaseFragment fragment) {
        this(base, view, new RunOnUiThreadHandler() {

            @Override
            public void post(Runnable action) {
                Activity activity = fragment.getActivity();
                if (!fragment.isDetached() && activity != null) {
                    activity.runOnUiThread(action);
                }
            }
        });
    }

    /**
     * Posts nothing while the fragment has no activity, so actions are dropped after it detaches.
     */
    public AbsLikeUiUpdater(LikeData base, T view, final androidx.fragment.app.Fragment fragment) {
        this(base, view, new RunOnUiThreadHandler() {

            @Override
            public void post(Runnable action) {
                android.app.Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(action);
                }
            }
        });
    }

    public T getView2() {
        return view;
    }

    public void postToUiThread(Runnable runnable) {
        handler.post(runnable);
    }

    /** Same as postToUiThread. */
    public void runOnUiThread(Runnable runnable) {
        postToUiThread(runnable);
    }

    /** Hook called when the like state of the wrapped data changes; subclasses redraw here. */
    public void onLikeStateChanged(boolean liked) {
        onLiked(liked);
        updateChecked(liked);
    }

    /** Hook called from onLikeStateChanged after onLiked; subclasses update their checked view here. */
    public void updateChecked(boolean checked) {
    }

    /** Hook called from onLikeStateChanged with the new like state; subclasses count likes here. */
    public void onLiked(boolean liked) {
    }

    public interface RunOnUiThreadHandler {

        void post(Runnable runnable);
    }
}
