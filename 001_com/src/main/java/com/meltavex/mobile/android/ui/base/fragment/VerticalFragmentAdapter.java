/*
 * Feeds a ViewPager with BaseFragment pages and drives their lifecycle by hand instead of through
 * a FragmentManager. instantiateItem gets a fragment from the subclass's createFragment, runs
 * attach, create and view creation, adds the view to the pager and tracks the fragment in a set;
 * destroyItem reverses these steps. setPrimaryItem moves the previous page and the new one through
 * changeActiveState, and the start, pause, stop and create methods resend a state to the current
 * page. Subclasses must return BaseLiveRoomFragment instances, since setPrimaryItem and
 * destroyItem cast to that type.
 */
package com.meltavex.mobile.android.ui.base.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.live.BaseLiveRoomFragment;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Function：为某些ViewPager提供数据
 */

public abstract class VerticalFragmentAdapter extends PagerAdapter {
    String TAG = VerticalFragmentAdapter.class.getSimpleName();
    private BaseFragment currentFragment = null;
    /**
     * Pages that are currently live; null until the first instantiateItem, and getFragments
     * returns it as is.
     */
    private Set<BaseFragment> fragments = null;
    /**
     * Set once position 0 has been instantiated and never cleared.
     */
    private boolean firstFragmentCreated = false;
    private LayoutInflater layoutInflater = null;
    private BaseActivity activity;
    private FragmentHostInterface hostInterface = null;
    private View switchView;

    public VerticalFragmentAdapter(final BaseActivity activity, View switchView) {
        this.activity = activity;
        this.layoutInflater = (LayoutInflater) activity.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        this.switchView = switchView;
        // Host given to every fragment; it exposes the activity and its resources, and its
        // getFragmentManager returns null.
        hostInterface = new FragmentHostInterface() {
            @Override
            public Resources getResources() {
                return activity.getResources();
            }

            @Override
            public BaseActivity getActivity() {
                return activity;
            }

            @Override
            public FragmentManager getFragmentManager() {
                return null;
            }
        };
    }

    private void markFirstFragmentCreated(BaseFragment fragment) {
        this.firstFragmentCreated = true;
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    public Set getFragments() {
        return fragments;
    }

    abstract public BaseFragment createFragment(int position);

    /**
     * 创建并加载指定位置的界面
     *
     * @param container
     * @param position  即将出现的界面的位置
     */
    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BaseFragment fragment = createFragment(position);
        fragment.mContainerInterface = hostInterface;
        fragment.onAttach();
        fragment.onCreate(null);
        View fragmentView = fragment.dispatchCreateView(layoutInflater, container, null);
        fragment.view = fragmentView;

        // Removing the view first means it is never added twice when it is already a child of this
        // container.
        container.removeView(fragmentView);
        container.addView(fragmentView);

        fragment.onViewCreated(fragmentView, null);
        if (position == 0 && !firstFragmentCreated) {
            markFirstFragmentCreated(fragment);
        }
        if (this.fragments == null) {
            this.fragments = new HashSet<>();
        }
        this.fragments.add(fragment);
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches pages by the view that instantiateItem stored on the fragment.
        return ((BaseFragment) object).view == view;
    }

    public void destroyAll() {
        Log.d(TAG, "onDestroy...");
        if (this.fragments != null) {
            // Stops and destroys every page still in the set; pages already destroyed by
            // destroyItem have left it, and the set itself is kept.
            for (BaseFragment fragment : this.fragments) {
                fragment.onStop();
                fragment.onDestroy();
            }
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Log.d(TAG, "setPrimaryItem " + position);
        BaseFragment fragment = (BaseFragment) object;
        // Runs only when the primary page changes. The old page gets the same state as stopCurrent
        // and the new one the same as startCurrent; then the player proxy, if present, plays the
        // url from the page's arguments.
        if (currentFragment != fragment) {
            if (currentFragment != null) currentFragment.changeActiveState(5);
            currentFragment = fragment;
            currentFragment.changeActiveState(3);
            currentFragment.enterAnimationEnd();
            if (((BaseLiveRoomFragment) currentFragment).playerManagerProxy != null) {
                ((BaseLiveRoomFragment) currentFragment).playerManagerProxy.play(currentFragment.args.getString("url"));
            }
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {

    }

    public void stopCurrent() {
        Log.d(TAG, "onStop...");
        if (currentFragment != null) currentFragment.changeActiveState(5);
    }

    public void pauseCurrent() {
        if (currentFragment != null) {
            currentFragment.changeActiveState(4);
        }
    }

    public void startCurrent() {
        if (currentFragment != null) {
            currentFragment.changeActiveState(3);
        }
    }

    public void createCurrent() {
        if (currentFragment != null) {
            currentFragment.changeActiveState(2);
        }
    }


    @Override
    public void finishUpdate(ViewGroup container) {
        Log.d(TAG, "finishUpdate...");
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        Log.d(TAG, "destroyItem " + position);
        BaseFragment fragment = (BaseFragment) object;
        container.removeView(fragment.view);

        // The view is torn down before the fragment is detached; the fragment's selectedIndex is
        // then reset to -1 and it leaves the tracked set.
        fragment.onDestroyView();
        fragment.onDetach();

        ((BaseLiveRoomFragment) fragment).selectedIndex = -1;
        if (fragments != null) {
            fragments.remove(fragment);
        }

        System.gc();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No page state is saved or restored, so after re-creation createFragment builds the pages
     * afresh.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
