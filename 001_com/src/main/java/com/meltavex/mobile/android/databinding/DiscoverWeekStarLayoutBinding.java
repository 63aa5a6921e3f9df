/*
 * Binds the discover_week_star_layout layout, a LinearLayout root holding one
 * DiscoverRankViewPager. inflate creates the tree and hands it to bind. bind looks the pager up by
 * ID and either builds the binding through the private constructor or throws a
 * NullPointerException naming the missing ID.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.view.DiscoverRankViewPager;

public final class DiscoverWeekStarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DiscoverRankViewPager discoverPopularityLayoutContentpager;

  private DiscoverWeekStarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull DiscoverRankViewPager discoverPopularityLayoutContentpager) {
    this.rootView = rootView;
    this.discoverPopularityLayoutContentpager = discoverPopularityLayoutContentpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverWeekStarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverWeekStarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_week_star_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one lookup, a failure always reports R.id.discover_popularity_layout_contentpager,
   * and the root must also be a LinearLayout for the final cast to succeed.
   */
  @NonNull
  public static DiscoverWeekStarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.discover_popularity_layout_contentpager;
      DiscoverRankViewPager discoverPopularityLayoutContentpager = rootView.findViewById(id);
      if (discoverPopularityLayoutContentpager == null) {
        break missingId;
      }

      return new DiscoverWeekStarLayoutBinding((LinearLayout) rootView,
          discoverPopularityLayoutContentpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
