/*
 * Per-tab record of the fragment class, its arguments and its extras, filled in field by field by
 * addTab.
 */
package com.meltavex.mobile.android.ui.base.fragment;

import android.os.Bundle;

import java.util.HashMap;

public class BaseTabFragment$TabFragmentInfo {
    Bundle args;
    private BaseTabFragment fragment;
    Class<? extends BaseFragment> fragmentClass;
    HashMap<String, Object> extras;

    public BaseTabFragment$TabFragmentInfo(BaseTabFragment baseTabFragment) {
    }
}
