/*
 * Binds the discover_main_fragment layout, whose root is itself a DiscoverViewPager. No child
 * lookup is made, so rootView and viewPager hold the same object. Both inflate overloads end in
 * bind.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.DiscoverViewPager;

/**
 * 发现页.
 *
 */
public final class DiscoverMainFragmentBinding implements ViewBinding {
  @NonNull
  private final DiscoverViewPager rootView;

  /**
   * This is the same reference as rootView, so getRoot and this field are interchangeable.
   */
  @NonNull
  public final DiscoverViewPager viewPager;

  private DiscoverMainFragmentBinding(@NonNull DiscoverViewPager rootView,
      @NonNull DiscoverViewPager homeViewpager) {
    this.rootView = rootView;
    this.viewPager = homeViewpager;
  }

  @Override
  @NonNull
  public DiscoverViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching by hand needs a non-null parent.
    View root = inflater.inflate(R.layout.discover_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverMainFragmentBinding bind(@NonNull View rootView) {
    // The only check here is for a null root. A root of another type fails the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    DiscoverViewPager homeViewpager = (DiscoverViewPager) rootView;

    return new DiscoverMainFragmentBinding((DiscoverViewPager) rootView, homeViewpager);
  }
}
