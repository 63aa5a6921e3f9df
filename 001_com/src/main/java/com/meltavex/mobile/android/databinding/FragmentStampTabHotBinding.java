/*
 * Gives typed access to the fragment_stamp_tab_hot layout: a FrameLayout root containing a
 * GridView with id hot_stamp_gv, stored as hotStampGrid. Callers go through inflate, which
 * delegates to bind, or call bind on an existing view. bind throws a NullPointerException naming
 * hot_stamp_gv if the grid is absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class FragmentStampTabHotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GridView hotStampGrid;

  private FragmentStampTabHotBinding(@NonNull FrameLayout rootView,
      @NonNull GridView hotStampGrid) {
    this.rootView = rootView;
    this.hotStampGrid = hotStampGrid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStampTabHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStampTabHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stamp_tab_hot, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStampTabHotBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.hot_stamp_gv;
      GridView hotStampGrid = rootView.findViewById(id);
      if (hotStampGrid == null) {
        break missingId;
      }

      // rootView must be a FrameLayout here, or the cast throws ClassCastException.
      return new FragmentStampTabHotBinding((FrameLayout) rootView, hotStampGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
