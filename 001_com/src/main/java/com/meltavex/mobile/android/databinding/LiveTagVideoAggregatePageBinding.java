/*
 * Gives typed access to the views of the live_tag_video_aggregate_page layout. Both inflate
 * overloads end in bind, which looks up the list view by ID and pairs it with the root. The root
 * RelativeLayout also serves as liveAggregatePageLayout, so the list is the only lookup that can
 * fail.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class LiveTagVideoAggregatePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final RelativeLayout liveAggregatePageLayout;
  @NonNull
  public final ScrollOverListView liveListView;
  private LiveTagVideoAggregatePageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout liveAggregatePageLayout, @NonNull ScrollOverListView liveListView) {
    this.rootView = rootView;
    this.liveAggregatePageLayout = liveAggregatePageLayout;
    this.liveListView = liveListView;
  }
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static LiveTagVideoAggregatePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static LiveTagVideoAggregatePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters resolve against it; attaching is always left
    // to the next step, so bind receives the inflated root rather than the parent. When
    // attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.live_tag_video_aggregate_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static LiveTagVideoAggregatePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up, so a root that is not a RelativeLayout fails here
      // with ClassCastException instead of the missing-view message.
      RelativeLayout liveAggregatePageLayout = (RelativeLayout) rootView;
      id = R.id.liveListView;
      ScrollOverListView liveListView = rootView.findViewById(R.id.liveListView);
      if (liveListView == null) {
        break missingId;
      }

      return new LiveTagVideoAggregatePageBinding((RelativeLayout) rootView,
          liveAggregatePageLayout, liveListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
