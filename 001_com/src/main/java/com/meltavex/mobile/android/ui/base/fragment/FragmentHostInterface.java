package com.meltavex.mobile.android.ui.base.fragment;

import android.content.res.Resources;

import com.meltavex.mobile.android.ui.base.BaseActivity;

/**
 * 承载BaseFragment的宿主：提供Activity、资源和管理它的FragmentManager
 */
public interface FragmentHostInterface {

    Resources getResources();

    BaseActivity getActivity();

    FragmentManager getFragmentManager();
}
