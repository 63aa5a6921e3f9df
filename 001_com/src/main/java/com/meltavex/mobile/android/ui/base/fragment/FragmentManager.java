package com.meltavex.mobile.android.ui.base.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * 管理一个界面栈：压栈、出栈，并把宿主Activity的生命周期分发给栈顶界面。
 * 每个界面的视图加在容器(containerId)里，只有栈顶的可见。
 */
public class FragmentManager {

    private static final String STATE_CLASSES = "fragment_manager_classes";
    private static final String STATE_ARGS = "fragment_manager_args";
    private static final String STATE_CONTAINERS = "fragment_manager_containers";

    private BaseActivity activity;
    private Stack<BaseFragment> fragmentStack = new Stack<BaseFragment>();
    private int containerId = View.NO_ID;
    private boolean started = false;
    private boolean resumed = false;
    private FragmentHostInterface hostInterface;

    public FragmentManager(Bundle savedInstanceState, final BaseActivity activity) {
        this.activity = activity;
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
                return FragmentManager.this;
            }
        };
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    public Stack<BaseFragment> getFragmentStack() {
        return fragmentStack;
    }

    public int getCount() {
        return fragmentStack.size();
    }

    public BaseFragment getTopFragment() {
        return fragmentStack.isEmpty() ? null : fragmentStack.peek();
    }

    public BaseFragment getCurrentFragment() {
        return getTopFragment();
    }

    private ViewGroup findContainer(int id) {
        View container = activity.findViewById(id);
        if (container == null) {
            // 容器可能在某个界面自己的视图里(如标签页)
            for (int i = fragmentStack.size() - 1; i >= 0 && container == null; i--) {
                View v = fragmentStack.get(i).view;
                if (v != null) {
                    container = v.findViewById(id);
                }
            }
        }
        return (ViewGroup) container;
    }

    private BaseFragment instantiate(Class<? extends BaseFragment> fragmentClass) {
        try {
            return fragmentClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("can not instantiate fragment " + fragmentClass.getName(), e);
        }
    }

    /**
     * 新界面入栈并显示，原栈顶暂停并隐藏
     */
    public BaseFragment pushFragment(Class<? extends BaseFragment> fragmentClass, Bundle args,
            HashMap<String, Object> extras) {
        return pushFragment(fragmentClass, args, extras, containerId, FragmentManager$AnimationType.PUSH);
    }

    public BaseFragment pushFragment(Class<? extends BaseFragment> fragmentClass, Bundle args,
            HashMap<String, Object> extras, int containerId, FragmentManager$AnimationType animType) {
        BaseFragment current = getTopFragment();
        if (current != null && current.getClass() == fragmentClass && !current.createNew(args)) {
            current.args = args;
            current.extras = extras;
            current.onArgumentsReset(true, args);
            return current;
        }
        BaseFragment fragment = instantiate(fragmentClass);
        fragment.args = args;
        fragment.extras = extras;
        fragment.containerId = containerId;
        BaseFragment top = getTopFragment();
        if (top != null) {
            hide(top);
            animType = top.adjustAnimationType(animType);
        }
        fragmentStack.push(fragment);
        attach(fragment, null);
        animateIn(fragment, animType);
        BaseActivity.currentFragmentName = fragmentClass.getSimpleName();
        return fragment;
    }

    /**
     * 用新界面替换栈顶界面
     */
    public BaseFragment replaceFragment(Class<? extends BaseFragment> fragmentClass, Bundle args,
            HashMap<String, Object> extras, int containerId) {
        if (!fragmentStack.isEmpty()) {
            destroy(fragmentStack.pop());
        }
        BaseFragment fragment = instantiate(fragmentClass);
        fragment.args = args;
        fragment.extras = extras;
        fragment.containerId = containerId;
        fragmentStack.push(fragment);
        attach(fragment, null);
        animateIn(fragment, FragmentManager$AnimationType.NOTHING);
        return fragment;
    }

    /**
     * 栈顶界面出栈；栈里只剩一个界面时返回false，由宿主决定是否结束
     */
    public boolean popFragment() {
        return popFragment(0, null);
    }

    public boolean popFragment(int resultCode, Bundle result) {
        if (fragmentStack.size() <= 1) {
            return false;
        }
        BaseFragment top = fragmentStack.pop();
        int requestCode = top.requestCode;
        destroy(top);
        BaseFragment next = getTopFragment();
        if (next != null) {
            show(next);
            if (requestCode != -1 && result != null) {
                next.onFragmentResult(requestCode, result);
            }
            BaseActivity.currentFragmentName = next.getClass().getSimpleName();
        }
        return true;
    }

    public void popAll() {
        while (!fragmentStack.isEmpty()) {
            destroy(fragmentStack.pop());
        }
    }

    private void attach(BaseFragment fragment, Bundle savedState) {
        fragment.mContainerInterface = hostInterface;
        fragment.onAttach();
        fragment.onCreate(savedState);
        ViewGroup container = findContainer(fragment.containerId);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = fragment.dispatchCreateView(inflater, container, savedState);
        fragment.view = view;
        if (container != null && view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        fragment.onViewCreated(view, savedState);
        fragment.onActivityCreated(savedState);
        fragment.onFragmentReady();
        if (savedState != null) {
            fragment.onRestoreInstanceState(savedState);
        }
        if (started) {
            fragment.onStart();
        }
        if (resumed) {
            fragment.onResume();
        }
    }

    private void hide(BaseFragment fragment) {
        if (resumed) {
            fragment.onPause();
        }
        if (started) {
            fragment.onStop();
        }
        if (fragment.view != null) {
            fragment.view.setVisibility(View.GONE);
        }
    }

    private void show(BaseFragment fragment) {
        if (fragment.view != null) {
            fragment.view.setVisibility(View.VISIBLE);
        }
        if (started) {
            fragment.onRestart();
            fragment.onStart();
        }
        if (resumed) {
            fragment.onResume();
        }
    }

    private void destroy(BaseFragment fragment) {
        if (resumed && fragment.lifecycleResumed()) {
            fragment.onPause();
        }
        if (started && fragment.lifecycleStarted()) {
            fragment.onStop();
        }
        fragment.onDestroyView();
        if (fragment.view != null && fragment.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
        }
        fragment.onDestroy();
        fragment.clear();
        fragment.onDetach();
    }

    private void animateIn(final BaseFragment fragment, FragmentManager$AnimationType animType) {
        if (fragment.view == null) {
            // a page without a view doesn't enter: its enter hooks load data into views it never built
            return;
        }
        if (animType == FragmentManager$AnimationType.NOTHING) {
            fragment.onEnterAnimationEnd(null);
            fragment.enterAnimationEnd();
            fragment.onAnimationEnd(null);
            fragment.onAnimationFinished(null);
            return;
        }
        float from = animType == FragmentManager$AnimationType.POP ? -1f : 1f;
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, from,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(250);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fragment.onEnterAnimationEnd(animation);
                fragment.enterAnimationEnd();
                fragment.onAnimationEnd(animation);
                fragment.onAnimationFinished(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        fragment.view.startAnimation(animation);
    }

    public void dispatchStart() {
        started = true;
        BaseFragment top = getTopFragment();
        if (top != null) {
            top.onStart();
        }
    }

    public void dispatchResume() {
        resumed = true;
        BaseFragment top = getTopFragment();
        if (top != null) {
            top.onResume();
        }
    }

    public void dispatchPause() {
        resumed = false;
        BaseFragment top = getTopFragment();
        if (top != null && top.lifecycleResumed()) {
            top.onPause();
        }
    }

    public void dispatchStop() {
        started = false;
        BaseFragment top = getTopFragment();
        if (top != null && top.lifecycleStarted()) {
            top.onStop();
        }
    }

    public void dispatchDestroy() {
        popAll();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseFragment top = getTopFragment();
        if (top == null) {
            return false;
        }
        if (top.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && !top.controlSelfBackKey()) {
            return popFragment();
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseFragment top = getTopFragment();
        if (top != null) {
            top.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void dispatchConfigurationChanged(android.content.res.Configuration newConfig) {
        BaseFragment top = getTopFragment();
        if (top != null) {
            top.onConfigurationChanged(newConfig);
        }
    }

    public boolean dispatchContextItemSelected(MenuItem item) {
        BaseFragment top = getTopFragment();
        return top != null && top.onContextItemSelected(item);
    }

    /**
     * 记下栈里每个界面的类名、参数和容器，重建时依次恢复
     */
    public Parcelable saveAllState() {
        if (fragmentStack.isEmpty()) {
            return null;
        }
        Bundle state = new Bundle();
        ArrayList<String> classes = new ArrayList<String>();
        ArrayList<Bundle> args = new ArrayList<Bundle>();
        int[] containers = new int[fragmentStack.size()];
        for (int i = 0; i < fragmentStack.size(); i++) {
            BaseFragment fragment = fragmentStack.get(i);
            classes.add(fragment.getClass().getName());
            Bundle fragmentState = fragment.args == null ? new Bundle() : new Bundle(fragment.args);
            fragment.onSaveInstanceState(fragmentState);
            args.add(fragmentState);
            containers[i] = fragment.containerId;
        }
        state.putStringArrayList(STATE_CLASSES, classes);
        state.putParcelableArrayList(STATE_ARGS, args);
        state.putIntArray(STATE_CONTAINERS, containers);
        return state;
    }

    public void restoreAllState(Parcelable parcelable) {
        if (!(parcelable instanceof Bundle) || !fragmentStack.isEmpty()) {
            return;
        }
        Bundle state = (Bundle) parcelable;
        ArrayList<String> classes = state.getStringArrayList(STATE_CLASSES);
        ArrayList<Bundle> args = state.getParcelableArrayList(STATE_ARGS);
        int[] containers = state.getIntArray(STATE_CONTAINERS);
        if (classes == null || args == null || containers == null) {
            return;
        }
        for (int i = 0; i < classes.size(); i++) {
            try {
                Class<? extends BaseFragment> cls = (Class<? extends BaseFragment>) Class.forName(classes.get(i));
                BaseFragment fragment = instantiate(cls);
                fragment.args = args.get(i);
                fragment.containerId = containers[i];
                BaseFragment top = getTopFragment();
                if (top != null) {
                    hide(top);
                }
                fragmentStack.push(fragment);
                attach(fragment, args.get(i));
                animateIn(fragment, FragmentManager$AnimationType.NOTHING);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
