/*
 * Wraps a layout whose FrameLayout root holds one title TextView, found by id. Both inflate
 * methods end in bind, which either returns a binding with both references set or throws an
 * exception naming the missing id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class DiscoverMoreTagTitleHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final TextView discoverMoreListTypeTitle;

  private DiscoverMoreTagTitleHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView discoverMoreListTypeTitle) {
    this.rootLayout = rootView;
    this.discoverMoreListTypeTitle = discoverMoreListTypeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DiscoverMoreTagTitleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverMoreTagTitleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching stays manual, so a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.discover_more_tag_title_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverMoreTagTitleHeaderBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.discover_more_list_type_title;
      TextView discoverMoreListTypeTitle = rootView.findViewById(id);
      if (discoverMoreListTypeTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DiscoverMoreTagTitleHeaderBinding((FrameLayout) rootView,
          discoverMoreListTypeTitle);
    }
    // There is only one lookup, so any message built here names discover_more_list_type_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
