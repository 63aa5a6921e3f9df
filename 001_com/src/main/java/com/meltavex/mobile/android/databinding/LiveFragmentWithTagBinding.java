/*
 * Binds the live_fragment_with_tag resource, whose FrameLayout root doubles as
 * liveAggregatePageLayout and contains a ScrollOverListView found by id. inflate creates the tree
 * and defers to bind, which needs only one lookup.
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

public final class LiveFragmentWithTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout liveAggregatePageLayout;

  @NonNull
  public final ScrollOverListView liveListView;

  private LiveFragmentWithTagBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout liveAggregatePageLayout, @NonNull ScrollOverListView liveListView) {
    this.rootView = rootView;
    this.liveAggregatePageLayout = liveAggregatePageLayout;
    this.liveListView = liveListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFragmentWithTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFragmentWithTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag returns this layout's root for bind; when attachToParent is true the view is
    // added manually, and parent must then be non-null.
    View root = inflater.inflate(R.layout.live_fragment_with_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFragmentWithTagBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // The root is the view with this id, so it is cast rather than looked up; a root that is not
      // a FrameLayout throws ClassCastException before id is set.
      FrameLayout liveAggregatePageLayout = (FrameLayout) rootView;

      // This is the only lookup, so a failure here always names R.id.liveListView in the
      // exception.
      id = R.id.liveListView;
      ScrollOverListView liveListView = rootView.findViewById(id);
      if (liveListView == null) {
        break missingId;
      }

      return new LiveFragmentWithTagBinding((FrameLayout) rootView, liveAggregatePageLayout,
          liveListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
