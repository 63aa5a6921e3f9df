/*
 * Wraps an inflated layout whose root is a NewsFrame and exposes its single pull-down list as a
 * typed field. Either inflate overload builds the tree and hands the root to bind. bind checks for
 * the list view and only then calls the private constructor, so a binding never holds a missing
 * view.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.news.NewsFrame;
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class BirthdayFragmentRootBinding implements ViewBinding {
  @NonNull
  private final NewsFrame rootView;

  @NonNull
  public final ScrollOverListView pullDownListView;

  private BirthdayFragmentRootBinding(@NonNull NewsFrame rootView,
      @NonNull ScrollOverListView pullDownListView) {
    this.rootView = rootView;
    this.pullDownListView = pullDownListView;
  }

  @Override
  @NonNull
  public NewsFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdayFragmentRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdayFragmentRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes layout params during inflation. Attaching happens through
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.birthday_fragment_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayFragmentRootBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pullDownListView;
      ScrollOverListView pullDownListView = rootView.findViewById(id);
      if (pullDownListView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NewsFrame; a different root type throws
      // ClassCastException.
      return new BirthdayFragmentRootBinding((NewsFrame) rootView, pullDownListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
