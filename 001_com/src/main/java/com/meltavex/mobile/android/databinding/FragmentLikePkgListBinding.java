/*
 * Binds the fragment_like_pkg_list layout, a FrameLayout root holding one ScrollOverListView. The
 * inflate overloads inflate the layout and delegate to bind, which succeeds only if that single
 * list view is found.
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

public final class FragmentLikePkgListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollOverListView pkgListView;

  private FragmentLikePkgListBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollOverListView pkgLv) {
    this.rootView = rootView;
    // The field is named pkgListView, but bind looks the view up by R.id.pkg_lv, so renaming the
    // layout ID breaks that lookup.
    this.pkgListView = pkgLv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLikePkgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLikePkgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_like_pkg_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLikePkgListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pkg_lv;
      ScrollOverListView pkgListView = rootView.findViewById(id);
      if (pkgListView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top element must be a FrameLayout or this
      // throws ClassCastException.
      return new FragmentLikePkgListBinding((FrameLayout) rootView, pkgListView);
    }
    // Reached only when pkg_lv is missing, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
