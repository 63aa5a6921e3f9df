/*
 * Runs a tab switch posted to the UI handler by BaseTabFragment. If another fragment sits above
 * the container, it stores the index for onStart. Otherwise it shifts currentIndex into
 * previousIndex, shows the tab's fragment with the chosen arguments, links the new top fragment
 * back to the container and fires onTabChanged.
 */
package com.meltavex.mobile.android.ui.base.fragment;

import android.os.Bundle;

class BaseTabFragment$1 implements Runnable {
    private BaseTabFragment fragment;
    private int index;
    private Bundle args;

    BaseTabFragment$1(BaseTabFragment fragment, int index, Bundle args) {
        this.fragment = fragment;
        this.index = index;
        this.args = args;
    }

    @Override
    public void run() {
        FragmentManager containerManager = fragment.getActivity().getContainerManage();
        if (containerManager != null) {
            BaseFragment topFragment = containerManager.getTopFragment();
            // 当前不在最上层时，等到 onStart 再切换
            if (topFragment != null && topFragment != fragment) {
                fragment.pendingIndex = index;
                return;
            }
        }
        fragment.previousIndex = fragment.currentIndex;
        fragment.currentIndex = index;
        BaseTabFragment$TabFragmentInfo info = fragment.tabInfos.get(index);
        Bundle realArgs = info.args;
        // An explicit Bundle overrides the tab's own. With neither, a new Bundle is made so the
        // title-bar flag below can always be written, and a tab's stored Bundle keeps that flag
        // afterwards.
        if (args != null) {
            realArgs = args;
        } else if (realArgs == null) {
            realArgs = new Bundle();
        }
        realArgs.putBoolean("args_bool_show_titlebar", false);
        fragment.fragmentHelper.showFragment(info.fragmentClass, realArgs, info.extras, BaseTabFragment.tabContainerId);
        fragment.fragmentManager.getTopFragment().parentContainer = fragment;
        fragment.onTabChanged(fragment.currentIndex);
    }
}
