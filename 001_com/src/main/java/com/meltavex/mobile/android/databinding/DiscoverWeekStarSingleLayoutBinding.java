/*
 * Binds the discover_week_star_single_layout layout, a FrameLayout root around one
 * MultiColumnListView. Both inflate overloads end in bind, which finds the list by ID and throws a
 * NullPointerException with the ID's resource name if it is absent, so the returned field is never
 * null.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.MultiColumnListView;

public final class DiscoverWeekStarSingleLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as MultiColumnListView, so a view of another class under this ID fails in bind with a
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final MultiColumnListView discoverWeekStarListview;

  private DiscoverWeekStarSingleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MultiColumnListView discoverWeekStarListview) {
    this.rootView = rootView;
    this.discoverWeekStarListview = discoverWeekStarListview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverWeekStarSingleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverWeekStarSingleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_week_star_single_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverWeekStarSingleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.discover_week_star_listview;
      MultiColumnListView discoverWeekStarListview = rootView.findViewById(id);
      if (discoverWeekStarListview == null) {
        break missingId;
      }

      // The root must be a FrameLayout, and this cast runs only after the list lookup has
      // succeeded.
      return new DiscoverWeekStarSingleLayoutBinding((FrameLayout) rootView,
          discoverWeekStarListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
