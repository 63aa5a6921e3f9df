package com.meltavex.mobile.android.base;

import androidx.fragment.app.Fragment;

/**
 * 普通页面(非翻页容器)的 Fragment 基类。
 */
public class BaseFragment extends Fragment {
}
