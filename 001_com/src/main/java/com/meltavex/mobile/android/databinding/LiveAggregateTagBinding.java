/*
 * Wraps the live_aggregate_tag layout, whose FrameLayout root also serves as pageLayout. The
 * layout must contain a ScrollOverListView with id liveListView. inflate creates the tree and
 * calls bind. bind fails fast with a NullPointerException naming the id when the list is absent.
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

public final class LiveAggregateTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Same object as root, because bind assigns rootView to both fields. There is no separate page
   * container.
   */
  @NonNull
  public final FrameLayout pageLayout;

  @NonNull
  public final ScrollOverListView listView;

  private LiveAggregateTagBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout liveAggregatePageLayout, @NonNull ScrollOverListView liveListView) {
    this.root = rootView;
    this.pageLayout = liveAggregatePageLayout;
    this.listView = liveListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveAggregateTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveAggregateTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. With attachToParent true, the root is added as the parent's last child,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.live_aggregate_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveAggregateTagBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a FrameLayout throws ClassCastException even
    // when the list view exists.
    FrameLayout pageLayout = (FrameLayout) rootView;

    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.liveListView;
      // findViewById searches the whole subtree from rootView down, so the list may sit at any
      // depth.
      ScrollOverListView liveListView = rootView.findViewById(id);
      if (liveListView == null) {
        break missingId;
      }

      return new LiveAggregateTagBinding((FrameLayout) rootView, pageLayout, liveListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
