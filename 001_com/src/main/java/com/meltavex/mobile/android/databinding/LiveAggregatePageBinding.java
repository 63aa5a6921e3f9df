/*
 * Gives typed, final references to the views of the live_aggregate_page layout, whose root must be
 * a RelativeLayout. Both inflate overloads inflate the layout unattached, optionally add it to the
 * parent, and hand the root to bind. bind resolves each required child by id in a fixed order and
 * either builds the binding or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.LiveFollowCountView;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.apng.imageaware.ApngSurfaceView;

public final class LiveAggregatePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ApngSurfaceView activityBtn;

  @NonNull
  public final LinearLayout exitYoungModel;

  @NonNull
  public final LiveFollowCountView followLiveLayout;

  @NonNull
  public final ImageView ivDoings;

  @NonNull
  public final RelativeLayout liveAggregatePageLayout;

  @NonNull
  public final ScrollOverListView liveListView;

  private LiveAggregatePageBinding(@NonNull RelativeLayout rootView,
      @NonNull ApngSurfaceView activityBtn, @NonNull LinearLayout exitYoungModel,
      @NonNull LiveFollowCountView followLiveLayout, @NonNull ImageView ivDoings,
      @NonNull RelativeLayout liveAggregatePageLayout, @NonNull ScrollOverListView liveListView) {
    this.rootView = rootView;
    this.activityBtn = activityBtn;
    this.exitYoungModel = exitYoungModel;
    this.followLiveLayout = followLiveLayout;
    this.ivDoings = ivDoings;
    this.liveAggregatePageLayout = liveAggregatePageLayout;
    this.liveListView = liveListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveAggregatePageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveAggregatePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false keeps root as the inflated view rather than the parent, while a
    // non-null parent still supplies layout params; attachToParent true therefore requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.live_aggregate_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveAggregatePageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activity_btn;
      ApngSurfaceView activityBtn = rootView.findViewById(id);
      if (activityBtn == null) {
        break missingId;
      }

      id = R.id.exit_young_model;
      LinearLayout exitYoungModel = rootView.findViewById(id);
      if (exitYoungModel == null) {
        break missingId;
      }

      id = R.id.follow_live_layout;
      LiveFollowCountView followLiveLayout = rootView.findViewById(id);
      if (followLiveLayout == null) {
        break missingId;
      }

      id = R.id.iv_doings;
      ImageView ivDoings = rootView.findViewById(id);
      if (ivDoings == null) {
        break missingId;
      }

      // The root doubles as liveAggregatePageLayout, the same object getRoot returns. This cast
      // runs only after four lookups succeed, and if the root is not a RelativeLayout it fails
      // with ClassCastException, not the missing-view error.
      RelativeLayout liveAggregatePageLayout = (RelativeLayout) rootView;

      id = R.id.liveListView;
      ScrollOverListView liveListView = rootView.findViewById(id);
      if (liveListView == null) {
        break missingId;
      }

      return new LiveAggregatePageBinding((RelativeLayout) rootView, activityBtn, exitYoungModel,
          followLiveLayout, ivDoings, liveAggregatePageLayout, liveListView);
    }
    // id keeps the value set before the failing break: with activity_btn found but
    // exit_young_model absent, the message names exit_young_model and later ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
