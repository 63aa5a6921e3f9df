/*
 * Binds the fragment_live_trailer_list_layout layout, a FrameLayout root with one
 * ScrollOverListView, to a typed field. inflate hands the new view tree to bind, which throws,
 * naming the ID, if the list is missing.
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

public final class FragmentLiveTrailerListLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Named trailerListLv although its ID is fragment_live_trailer_list_lv; the constructor
   * parameter keeps the ID-based name.
   */
  @NonNull
  public final ScrollOverListView trailerListLv;

  private FragmentLiveTrailerListLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollOverListView fragmentLiveTrailerListLv) {
    this.rootView = rootView;
    this.trailerListLv = fragmentLiveTrailerListLv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveTrailerListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveTrailerListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent; the root is added by hand after inflating
    // without attachment.
    View root = inflater.inflate(R.layout.fragment_live_trailer_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveTrailerListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_live_trailer_list_lv;
      ScrollOverListView trailerListLv = rootView.findViewById(id);
      if (trailerListLv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a FrameLayout.
      return new FragmentLiveTrailerListLayoutBinding((FrameLayout) rootView, trailerListLv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
