/*
 * Binds the discover_hot_list_layout layout, whose root is a LinearLayout, to a FrameLayout
 * container and a ScrollOverListView list. The inflate overloads build the view tree and pass it
 * to bind. bind finds both children by id in order and either returns the binding or throws a
 * NullPointerException naming the first id it could not find.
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

/**
 * 发现-热点板块.
 *
 */
public final class DiscoverHotListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ScrollOverListView list;

  /**
   * discover_hot_container is stored as container, and discover_hot_list_view is stored as list.
   */
  private DiscoverHotListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout discoverHotContainer, @NonNull ScrollOverListView discoverHotListView) {
    this.rootView = rootView;
    this.container = discoverHotContainer;
    this.list = discoverHotListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverHotListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverHotListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps parent's layout params on the root; the
    // addView that follows then needs a non-null parent.
    View root = inflater.inflate(R.layout.discover_hot_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverHotListLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.discover_hot_container;
      FrameLayout discoverHotContainer = rootView.findViewById(id);
      if (discoverHotContainer == null) {
        break missingId;
      }

      id = R.id.discover_hot_list_view;
      ScrollOverListView discoverHotListView = rootView.findViewById(id);
      if (discoverHotListView == null) {
        break missingId;
      }

      return new DiscoverHotListLayoutBinding((LinearLayout) rootView, discoverHotContainer,
          discoverHotListView);
    }
    // If both children are absent, the message names discover_hot_container, because that id is
    // tried first and the block is left at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
