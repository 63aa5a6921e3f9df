package com.meltavex.mobile.android.ui.base.fragment;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ViewPager里放BaseFragment的适配器：第一次显示某页时创建它的视图，之后离开时只移除视图、保留界面。
 * 当前页随宿主的生命周期(dispatchStart/Resume/Pause/Stop/onDestroy)切换状态。
 */
public abstract class RRFragmentAdapter extends PagerAdapter {

    private BaseActivity activity;
    private BaseFragment parentFragment;
    private HashMap<String, Object> extras;
    private FragmentHostInterface hostInterface;
    private LayoutInflater inflater;
    private List<BaseFragment> created = new ArrayList<BaseFragment>();
    private BaseFragment currentFragment;
    private boolean hostStarted = false;
    private boolean hostResumed = false;

    public RRFragmentAdapter(BaseActivity activity) {
        this(activity, null, null);
    }

    public RRFragmentAdapter(BaseActivity activity, BaseFragment parentFragment) {
        this(activity, parentFragment, null);
    }

    /**
     * @param parentFragment 承载本ViewPager的界面，各页的parentContainer指向它(可为null)
     * @param extras 交给每一页的附加对象(可为null)
     */
    public RRFragmentAdapter(final BaseActivity activity, BaseFragment parentFragment, HashMap<String, Object> extras) {
        this.activity = activity;
        this.parentFragment = parentFragment;
        this.extras = extras;
        this.inflater = LayoutInflater.from(activity);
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
                return activity.getContainerManage();
            }
        };
    }

    /** 第position页；子类覆盖getItem或getFragment之一 */
    public BaseFragment getItem(int position) {
        return getFragment(position);
    }

    public BaseFragment getFragment(int position) {
        return getItem(position);
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseFragment fragment = getItem(position);
        if (!created.contains(fragment)) {
            fragment.mContainerInterface = hostInterface;
            fragment.parentContainer = parentFragment;
            if (fragment.extras == null) {
                fragment.extras = extras;
            }
            fragment.onAttach();
            fragment.onCreate(null);
            fragment.view = fragment.dispatchCreateView(inflater, container, null);
            created.add(fragment);
            attachView(container, fragment);
            fragment.onViewCreated(fragment.view, null);
        } else {
            attachView(container, fragment);
        }
        return fragment;
    }

    private void attachView(ViewGroup container, BaseFragment fragment) {
        View v = fragment.view;
        if (v == null) {
            return;
        }
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        container.addView(v);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        BaseFragment fragment = (BaseFragment) object;
        if (fragment.view != null) {
            container.removeView(fragment.view);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((BaseFragment) object).view == view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        BaseFragment fragment = (BaseFragment) object;
        if (fragment == currentFragment) {
            return;
        }
        if (currentFragment != null) {
            currentFragment.changeActiveState(5);
        }
        currentFragment = fragment;
        if (hostResumed) {
            fragment.changeActiveState(3);
        } else if (hostStarted) {
            fragment.onStart();
        }
        fragment.enterAnimationEnd();
    }

    // ---------------- 宿主生命周期 ----------------

    public void onStart() {
        hostStarted = true;
        if (currentFragment != null && !currentFragment.lifecycleStarted()) {
            currentFragment.onStart();
        }
    }

    public void onResume() {
        hostResumed = true;
        if (currentFragment != null) {
            currentFragment.changeActiveState(3);
        }
    }

    public void onPause() {
        hostResumed = false;
        if (currentFragment != null) {
            currentFragment.changeActiveState(4);
        }
    }

    public void onStop() {
        hostStarted = false;
        if (currentFragment != null) {
            currentFragment.changeActiveState(5);
        }
    }

    /** 所有建过的页依次销毁 */
    public void onDestroy() {
        for (BaseFragment fragment : created) {
            fragment.changeActiveState(5);
            fragment.onDestroyView();
            fragment.onDestroy();
            fragment.clear();
            fragment.onDetach();
        }
        created.clear();
        currentFragment = null;
    }

    public void dispatchStart() {
        onStart();
    }

    public void dispatchResume() {
        onResume();
    }

    public void dispatchPause() {
        onPause();
    }

    public void dispatchStop() {
        onStop();
    }
}
