/*
 * Binds the discover_more_hlist_header_layout layout, a FrameLayout root around one LinearLayout,
 * and exposes that child as stampListLayout. inflate builds the view tree and hands it to bind,
 * which looks up all_horizontal_stamp_list_layout. If that child is absent, bind throws a
 * NullPointerException naming its id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * “更多”的横向滚动Tabbar.
 *
 */
public final class DiscoverMoreHlistHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout stampListLayout;

  /**
   * The child found under all_horizontal_stamp_list_layout is stored under the shorter name
   * stampListLayout.
   */
  private DiscoverMoreHlistHeaderLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout allHorizontalStampListLayout) {
    this.rootView = rootView;
    this.stampListLayout = allHorizontalStampListLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverMoreHlistHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverMoreHlistHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root parent's layout params; the addView
    // by hand then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.discover_more_hlist_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverMoreHlistHeaderLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.all_horizontal_stamp_list_layout;
      LinearLayout allHorizontalStampListLayout = rootView.findViewById(id);
      if (allHorizontalStampListLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; any other root type throws
      // ClassCastException after the lookup has succeeded.
      return new DiscoverMoreHlistHeaderLayoutBinding((FrameLayout) rootView,
          allHorizontalStampListLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
