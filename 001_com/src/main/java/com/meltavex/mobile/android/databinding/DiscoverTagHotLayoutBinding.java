/*
 * Binds the discover_tag_hot_layout layout. inflate builds the view tree, and bind finds its
 * FrameLayout container and ScrollOverListView by ID and passes both, with the LinearLayout root,
 * to the private constructor. bind checks the two IDs in order and throws a NullPointerException
 * naming the first one that is absent, so a returned binding never holds a null field.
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
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class DiscoverTagHotLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout discoverTagHotContainer;

  @NonNull
  public final ScrollOverListView discoverTagHotListview;

  private DiscoverTagHotLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout discoverTagHotContainer,
      @NonNull ScrollOverListView discoverTagHotListview) {
    this.rootView = rootView;
    this.discoverTagHotContainer = discoverTagHotContainer;
    this.discoverTagHotListview = discoverTagHotListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverTagHotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverTagHotLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only supplies LayoutParams, and the explicit
    // addView below attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.discover_tag_hot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverTagHotLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.discover_tag_hot_container;
      FrameLayout discoverTagHotContainer = rootView.findViewById(id);
      if (discoverTagHotContainer == null) {
        break missingId;
      }

      id = R.id.discover_tag_hot_listview;
      ScrollOverListView discoverTagHotListview = rootView.findViewById(id);
      if (discoverTagHotListview == null) {
        break missingId;
      }

      return new DiscoverTagHotLayoutBinding((LinearLayout) rootView, discoverTagHotContainer,
          discoverTagHotListview);
    }
    // id still holds whichever of the two IDs failed; for example, a missing list view gives a
    // message ending in id/discover_tag_hot_listview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
