/*
 * Binds the fragment_vertical_container layout: a RelativeLayout root holding a
 * LottieAnimationView with id guide and a VerticalViewpager2 with id viewPager. Callers get a
 * binding through inflate, which inflates the layout and calls bind, or by calling bind on an
 * existing view. bind either returns both views with their types or throws, naming the first id it
 * could not find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.view.VerticalViewpager2;

public final class FragmentVerticalContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView guideAnimation;

  @NonNull
  public final VerticalViewpager2 verticalViewPager;

  private FragmentVerticalContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView guideAnimation,
      @NonNull VerticalViewpager2 verticalViewPager) {
    this.rootView = rootView;
    this.guideAnimation = guideAnimation;
    this.verticalViewPager = verticalViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerticalContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerticalContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; addView below attaches the root so bind
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_vertical_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerticalContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // guide is searched before viewPager, so a layout lacking both reports guide, and one
      // lacking only the pager reports viewPager.
      id = R.id.guide;
      LottieAnimationView guideAnimation = rootView.findViewById(id);
      if (guideAnimation == null) {
        break missingId;
      }

      id = R.id.viewPager;
      VerticalViewpager2 verticalViewPager = rootView.findViewById(id);
      if (verticalViewPager == null) {
        break missingId;
      }

      // This root is cast to RelativeLayout, so a root of any other type throws
      // ClassCastException.
      return new FragmentVerticalContainerBinding((RelativeLayout) rootView, guideAnimation,
          verticalViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
