/*
 * Binds the include_live_room_live_info_head_bottom_week_star_rank layout, whose ConstraintLayout
 * root holds one required TextView. inflate builds the tree and hands it to bind, which either
 * returns a holder with both views or throws NullPointerException naming the missing id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class IncludeLiveRoomLiveInfoHeadBottomWeekStarRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView weekStarRank;

  private IncludeLiveRoomLiveInfoHeadBottomWeekStarRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView weekStarRank) {
    this.rootView = rootView;
    this.weekStarRank = weekStarRank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static IncludeLiveRoomLiveInfoHeadBottomWeekStarRankBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is unattached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLiveRoomLiveInfoHeadBottomWeekStarRankBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not given to the inflater; the root is added by hand below. That step
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.include_live_room_live_info_head_bottom_week_star_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLiveRoomLiveInfoHeadBottomWeekStarRankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // There is only one lookup, so a break can only carry
    // R.id.tv_live_room_live_info_week_star_rank, and that is the only name the exception can
    // report.
    missingId: {
      id = R.id.tv_live_room_live_info_week_star_rank;
      TextView weekStarRank = (TextView) rootView.findViewById(id);
      if (weekStarRank == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new IncludeLiveRoomLiveInfoHeadBottomWeekStarRankBinding((ConstraintLayout) rootView,
          weekStarRank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
