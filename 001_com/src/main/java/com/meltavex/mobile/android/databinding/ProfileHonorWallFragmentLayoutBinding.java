/*
 * Holds typed references to the three required children of profile_honor_wall_fragment_layout: a
 * ScrollOverListView and two LinearLayouts under a RelativeLayout root. inflate creates the tree
 * and delegates to bind. bind finds each child by ID and throws if one is missing, so no field of
 * a constructed instance is null.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class ProfileHonorWallFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollOverListView honorList;

  @NonNull
  public final LinearLayout llHonorWallContent;

  @NonNull
  public final LinearLayout llHonorWallEmpty;

  private ProfileHonorWallFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollOverListView honorList, @NonNull LinearLayout llHonorWallContent,
      @NonNull LinearLayout llHonorWallEmpty) {
    this.rootView = rootView;
    this.honorList = honorList;
    this.llHonorWallContent = llHonorWallContent;
    this.llHonorWallEmpty = llHonorWallEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHonorWallFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHonorWallFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout's root; when attachToParent is
    // true, the root is added to parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.profile_honor_wall_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHonorWallFragmentLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Lookups run in the order honor_list, ll_honor_wall_content, ll_honor_wall_empty. The first
    // missing one breaks out of the block, and id names it in the exception below.
    missingId: {
      id = R.id.honor_list;
      ScrollOverListView honorList = rootView.findViewById(id);
      if (honorList == null) {
        break missingId;
      }

      id = R.id.ll_honor_wall_content;
      LinearLayout llHonorWallContent = rootView.findViewById(id);
      if (llHonorWallContent == null) {
        break missingId;
      }

      id = R.id.ll_honor_wall_empty;
      LinearLayout llHonorWallEmpty = rootView.findViewById(id);
      if (llHonorWallEmpty == null) {
        break missingId;
      }

      // Cast only after all three children are found; a root of another type throws
      // ClassCastException.
      return new ProfileHonorWallFragmentLayoutBinding((RelativeLayout) rootView, honorList,
          llHonorWallContent, llHonorWallEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
