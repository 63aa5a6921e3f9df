/*
 * Tracks the content shown over the desktop as a stack. Each entry is either a plain BaseFragment
 * that this class adds itself or a page handed to the activity's own fragment stack. push routes
 * by class: an Activity subclass is started, a page class goes to BaseActivity.pushFragment and is
 * recorded at once, and any other class is instantiated and added by a PushAsyncTask, whose UI
 * runnable appends it later. size and topFragment are caches that refreshTop rebuilds after each
 * change to fragments, and the helper tasks, runnables and listener read and write these package
 * fields directly. Push and pop do nothing while the StackLayout is animating.
 */
package com.meltavex.mobile.android.desktop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.ui.newui.StackLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class FlipperContentFragmentStack44 implements FlipperContentFragmentStack {

    private final static String STACK_KEY = "stack";

    /**
     * Compared with size by isFull; when the limit is reached, PushAsyncTask drops the entry at
     * index 1 so the bottom entry stays.
     */
    private int maxSize = 10;

    /**
     * Raw list that mixes BaseFragment entries with the page objects returned by getTopFragment;
     * instanceof checks decide how each entry is removed.
     */
    ArrayList fragments;

    /**
     * Copy of fragments.size() as of the last refreshTop. isEmpty, isFull and getSize read it, so
     * it lags behind the list until refreshTop runs.
     */
    int size;

    FragmentManager fragmentManager;

    ImageView badgeView;

    Activity activity;

    BaseFlipperHead flipperHead;

    StackLayout stackLayout;

    ImageView headImage;

    BaseFragment topFragment;

    private static int DEFAULT_LIMIT = 10;
    private PushAsyncTask pushTask;

    private ClearAsyncTask clearTask;

    private static final String TAG = "FlipperContentFragmentStack44";

    /**
     * The activity's layout must already be set, because flipper_head, content_holder and
     * head_image are looked up here. limit sets only the list's initial capacity, while maxSize
     * stays 10.
     */
    private FlipperContentFragmentStack44(int limit, Activity activity,
            FragmentManager fragmentManager, ImageView badgeView) {
        this.size = 0;
        this.fragments = new ArrayList(limit);
        this.fragmentManager = fragmentManager;
        this.badgeView = badgeView;
        this.activity = activity;
        this.flipperHead = (BaseFlipperHead) this.activity.findViewById(R.id.flipper_head);
        this.stackLayout = (StackLayout) this.activity.findViewById(R.id.content_holder);
        this.headImage = (ImageView) flipperHead.findViewById(R.id.head_image);
        stackLayout.setOnStackAnimationListener(new StackAnimationListener(this));

    }

    public FlipperContentFragmentStack44(Activity activity, FragmentManager fragmentManager,
            ImageView badgeView) {
        this(DEFAULT_LIMIT, activity, fragmentManager, badgeView);
    }

    private void updateHead(BaseFragment fragment) {
        flipperHead.setMode(fragment);
    }

    /**
     * Example: with [A, page], size becomes 2 and topFragment null; with [A], size becomes 1 and
     * topFragment A.
     */
    final synchronized void refreshTop() {
        size = fragments.size();
        if (size == 0) {
            topFragment = null;
        } else {
            // null while a page is on top
            topFragment = fragments.get(size - 1) instanceof BaseFragment ? (BaseFragment) fragments.get(size - 1) : null;
        }
        assert size == fragments.size();
    }

    // asynchronous
    @Override
    public final void push(Class c, Bundle args,
            HashMap requestCodeFields) {
        // A finishing activity or a running stack animation makes the push a no-op.
        if (!activity.isFinishing() && !stackLayout.isAnimating()) {
            if (Activity.class.isAssignableFrom(c)) {
                // a screen of its own (the news centre) opens over the desktop
                Intent intent = new Intent(activity, c);
                if (args != null) {
                    intent.putExtras(args);
                }
                activity.startActivity(intent);
                return;
            }
            if (com.meltavex.mobile.android.ui.base.fragment.BaseFragment.class.isAssignableFrom(c)) {
                // a page (the feed, the sessions list): the desktop's page host shows it in the content holder
                ((BaseActivity) activity).pushFragment(c, args, requestCodeFields);
                // The page is recorded at once, while a plain fragment enters the list only when
                // PushUiRunnable runs.
                fragments.add(((BaseActivity) activity).getTopFragment());
                refreshTop();
                return;
            }
            // Reflection needs an accessible no-argument constructor; if it fails, the error is
            // logged and nothing is pushed.
            try {
                BaseFragment fragment = (BaseFragment) c
                        .newInstance();

                pushTask = new PushAsyncTask(this);
                // The fragment, args and requestCodeFields are passed in this order, and
                // PushAsyncTask reads them by index.
                pushTask.execute(fragment, args, requestCodeFields);
            } catch (IllegalAccessException e) {
                Log.w(TAG, e);
            } catch (InstantiationException e) {
                Log.w(TAG, e);
            }
        }
    }

    @Override
    public final boolean isEmpty() {
        return size == 0;
    }

    @Override
    public final boolean pop(int requestCode, int resultCode,
            Intent data) {
        // Returns false when the stack is empty or animating. The entry is removed and refreshTop
        // runs first, so onFragmentResult goes to the newly exposed plain fragment, or to nobody
        // if a page is now on top.
        if (!isEmpty() && !stackLayout.isAnimating()) {

            int index = fragments.size() - 1;
            Object fragment = fragments.remove(index);
            refreshTop();

            if (fragment instanceof BaseFragment) {
                FragmentTransaction tr = fragmentManager.beginTransaction();
                tr.remove((BaseFragment) fragment).commitAllowingStateLoss();
            } else if (!((BaseActivity) activity).getFragmentStack().popFragment()) {
                // the page host keeps its last page on a plain pop
                ((BaseActivity) activity).getFragmentStack().popAll();
            }
            // size is the count after removal, so the root header and badge come back when one
            // entry remains.
            if (size == 1 && activity != null
                    && activity instanceof DesktopActivity) {
                if (badgeView != null
                        && (DesktopActivity.chatCount != 0 || DesktopActivity.newsCount != 0)) {
                    badgeView.setVisibility(View.VISIBLE);
                }
                headImage.setImageResource(R.drawable.menu_slider_selector);
            }
            if (topFragment != null) {
                topFragment.onFragmentResult(requestCode, resultCode, data);
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean isFull() {
        return size == maxSize;
    }

    @Override
    public final void clear() {
        // The activity's pages and the holder's views go now, but ClearAsyncTask empties fragments
        // later, so size and getTop keep their old values until its onPostExecute runs.
        if (!isEmpty()) {
            ((BaseActivity) activity).clearFragment();
            stackLayout.removeAllViews();
            clearTask = new ClearAsyncTask(this);
            clearTask.execute();
        }
    }

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final BaseFragment getTop() {
        return topFragment;
    }

    /**
     * Cancels the most recent PushAsyncTask, interrupting its background work if it is running; a
     * push must have created one first.
     */
    @Override
    public final void cancelPush() {
        pushTask.cancel(true);
    }
}
