package com.meltavex.mobile.android.ui.base.fragment;

import android.os.Bundle;

import java.util.HashMap;

/**
 * 在指定容器内切换显示界面：栈顶换成新界面，不保留之前的界面
 */
public class FragmentHelper {

    private FragmentManager fragmentManager;

    public FragmentHelper(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void showFragment(Class<? extends BaseFragment> fragmentClass, Bundle args,
            HashMap<String, Object> extras, int containerId) {
        fragmentManager.replaceFragment(fragmentClass, args, extras, containerId);
    }
}
