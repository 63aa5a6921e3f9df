/*
 * Holds typed references for the profile_live_aggregate_item layout, a LinearLayout with two line
 * views, each in its own FrameLayout container. bind finds each line view by ID and wraps it in a
 * nested ProfileLiveAggregateSingleViewBinding, so that binding's own checks run too. The
 * containers are looked up directly. inflate creates the tree and delegates to bind, and any
 * missing view ends bind with an exception.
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

public final class ProfileLiveAggregateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view. Its children are reached through it, and its getRoot is the view
   * found at live_list_line_view_1.
   */
  @NonNull
  public final ProfileLiveAggregateSingleViewBinding liveListLineView1;

  @NonNull
  public final FrameLayout liveListLineView1Container;

  @NonNull
  public final ProfileLiveAggregateSingleViewBinding liveListLineView2;

  @NonNull
  public final FrameLayout liveListLineView2Container;

  private ProfileLiveAggregateItemBinding(@NonNull LinearLayout rootView,
      @NonNull ProfileLiveAggregateSingleViewBinding liveListLineView1,
      @NonNull FrameLayout liveListLineView1Container,
      @NonNull ProfileLiveAggregateSingleViewBinding liveListLineView2,
      @NonNull FrameLayout liveListLineView2Container) {
    this.rootView = rootView;
    this.liveListLineView1 = liveListLineView1;
    this.liveListLineView1Container = liveListLineView1Container;
    this.liveListLineView2 = liveListLineView2;
    this.liveListLineView2Container = liveListLineView2Container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileLiveAggregateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileLiveAggregateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind receives the layout's root; a true attachToParent then
    // adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.profile_live_aggregate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileLiveAggregateItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Order is line view 1, container 1, line view 2, container 2; the first null result breaks
    // out and is the one reported.
    missingId: {
      id = R.id.live_list_line_view_1;
      View liveListLineView1 = rootView.findViewById(id);
      if (liveListLineView1 == null) {
        break missingId;
      }
      // A child missing inside the line view throws from the nested bind with that child's ID,
      // before the container lookup below runs. The nested bind also requires the found view to be
      // a LinearLayout.
      ProfileLiveAggregateSingleViewBinding binding_liveListLineView1 = ProfileLiveAggregateSingleViewBinding.bind(liveListLineView1);

      id = R.id.live_list_line_view_1_container;
      FrameLayout liveListLineView1Container = rootView.findViewById(id);
      if (liveListLineView1Container == null) {
        break missingId;
      }

      id = R.id.live_list_line_view_2;
      View liveListLineView2 = rootView.findViewById(id);
      if (liveListLineView2 == null) {
        break missingId;
      }
      ProfileLiveAggregateSingleViewBinding binding_liveListLineView2 = ProfileLiveAggregateSingleViewBinding.bind(liveListLineView2);

      id = R.id.live_list_line_view_2_container;
      FrameLayout liveListLineView2Container = rootView.findViewById(id);
      if (liveListLineView2Container == null) {
        break missingId;
      }

      // The root cast is checked only here, after both nested bindings and both containers have
      // been resolved.
      return new ProfileLiveAggregateItemBinding((LinearLayout) rootView, binding_liveListLineView1,
          liveListLineView1Container, binding_liveListLineView2, liveListLineView2Container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
