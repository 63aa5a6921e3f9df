/*
 * Binds the live star person container layout, a FrameLayout root holding a ScrollOverListView and
 * a TextView, to final typed fields. The inflate overloads create the view tree and delegate to
 * bind, which checks both children by id in order and throws, naming the first one missing.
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
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class LiveStarPersonContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollOverListView liveStarListView;

  @NonNull
  public final TextView noMore;

  private LiveStarPersonContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollOverListView liveStarListView, @NonNull TextView noMore) {
    this.rootView = rootView;
    this.liveStarListView = liveStarListView;
    this.noMore = noMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveStarPersonContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveStarPersonContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives layout params only; the addView below adds the view and needs parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.live_star_person_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveStarPersonContainerBinding bind(@NonNull View rootView) {
    int id;
    // If live_star_list_view is missing, id still holds it when the block is left, and no_more is
    // never searched.
    missingId: {
      id = R.id.live_star_list_view;
      ScrollOverListView liveStarListView = (ScrollOverListView) rootView.findViewById(id);
      if (liveStarListView == null) {
        break missingId;
      }

      id = R.id.no_more;
      TextView noMore = (TextView) rootView.findViewById(id);
      if (noMore == null) {
        break missingId;
      }

      // The FrameLayout cast needs that root type; any other type throws ClassCastException here.
      return new LiveStarPersonContainerBinding((FrameLayout) rootView, liveStarListView, noMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
