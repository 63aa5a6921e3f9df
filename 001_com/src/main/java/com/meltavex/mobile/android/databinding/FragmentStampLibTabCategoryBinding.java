/*
 * Binds the fragment_stamp_lib_tab_category layout: a FrameLayout root holding two ListViews,
 * detail_lv and group_lv, exposed as detailList and groupList. inflate builds the view tree and
 * delegates to bind. bind looks up both ids in order and returns a binding only when both exist.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class FragmentStampLibTabCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView detailList;

  @NonNull
  public final ListView groupList;

  private FragmentStampLibTabCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull ListView detailList, @NonNull ListView groupList) {
    this.rootView = rootView;
    this.detailList = detailList;
    this.groupList = groupList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStampLibTabCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStampLibTabCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params to the inflated root, but attaching happens through addView
    // below, so the root itself, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_stamp_lib_tab_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStampLibTabCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // detail_lv is checked first, so if both lists are missing the exception names detail_lv. If
      // only group_lv is missing, id has already moved on and the message names group_lv.
      id = R.id.detail_lv;
      ListView detailList = rootView.findViewById(id);
      if (detailList == null) {
        break missingId;
      }

      id = R.id.group_lv;
      ListView groupList = rootView.findViewById(id);
      if (groupList == null) {
        break missingId;
      }

      return new FragmentStampLibTabCategoryBinding((FrameLayout) rootView, detailList, groupList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
