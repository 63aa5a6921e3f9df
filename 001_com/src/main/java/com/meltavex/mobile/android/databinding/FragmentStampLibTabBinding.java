/*
 * Wraps the fragment_stamp_lib_tab layout, whose FrameLayout root must contain a
 * ScrollOverListView with id stamp_theme_lv. The inflate overloads inflate the layout and pass it
 * to bind. bind finds that single view and returns a binding, or throws a NullPointerException
 * naming stamp_theme_lv when the view is absent.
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
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class FragmentStampLibTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollOverListView stampThemeListView;

  private FragmentStampLibTabBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollOverListView stampThemeListView) {
    this.rootView = rootView;
    this.stampThemeListView = stampThemeListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStampLibTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is neither attached nor given a
    // container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStampLibTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stamp_lib_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStampLibTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.stamp_theme_lv;
      ScrollOverListView stampThemeListView = rootView.findViewById(id);
      if (stampThemeListView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentStampLibTabBinding((FrameLayout) rootView, stampThemeListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
