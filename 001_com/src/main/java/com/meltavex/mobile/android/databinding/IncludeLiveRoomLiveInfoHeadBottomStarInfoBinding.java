/*
 * Binds the include_live_room_live_info_head_bottom_star_info layout to typed fields: a divider
 * view and four TextViews under a ConstraintLayout root. Both inflate overloads end in bind, which
 * looks up each child by id and builds the holder only when all five are found. Otherwise it
 * throws NullPointerException naming the first id it could not find. The fields are final and set
 * once in the private constructor, so a holder refers to exactly one inflated tree.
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

public final class IncludeLiveRoomLiveInfoHeadBottomStarInfoBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the passed view to ConstraintLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View centerLine;

  @NonNull
  public final TextView starMoonCount;

  @NonNull
  public final TextView starMoonCountStart;

  @NonNull
  public final TextView starShineCount;

  @NonNull
  public final TextView starShineCountStart;

  private IncludeLiveRoomLiveInfoHeadBottomStarInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View centerLine, @NonNull TextView starMoonCount,
      @NonNull TextView starMoonCountStart, @NonNull TextView starShineCount,
      @NonNull TextView starShineCountStart) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.starMoonCount = starMoonCount;
    this.starMoonCountStart = starMoonCountStart;
    this.starShineCount = starShineCount;
    this.starShineCountStart = starShineCountStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, which callers add to a container or set as
    // content.
    return rootView;
  }

  @NonNull
  public static IncludeLiveRoomLiveInfoHeadBottomStarInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLiveRoomLiveInfoHeadBottomStarInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build layout params from it, but attaching is
    // left to the step below. When attachToParent is true, parent must not be null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.include_live_room_live_info_head_bottom_star_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLiveRoomLiveInfoHeadBottomStarInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup sets id before searching, so after a break id is the one that failed. For
    // example, if only the moon-count view is absent, the divider check passes, id becomes
    // R.id.tv_live_room_live_info_star_info_star_moon_count, and the message names that resource.
    missingId: {
      id = R.id.tv_live_room_live_info_star_info_center_line;
      View centerLine = rootView.findViewById(id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.tv_live_room_live_info_star_info_star_moon_count;
      TextView starMoonCount = (TextView) rootView.findViewById(id);
      if (starMoonCount == null) {
        break missingId;
      }

      id = R.id.tv_live_room_live_info_star_info_star_moon_count_start;
      TextView starMoonCountStart = (TextView) rootView.findViewById(id);
      if (starMoonCountStart == null) {
        break missingId;
      }

      id = R.id.tv_live_room_live_info_star_info_star_shine_count;
      TextView starShineCount = (TextView) rootView.findViewById(id);
      if (starShineCount == null) {
        break missingId;
      }

      id = R.id.tv_live_room_live_info_star_info_star_shine_count_start;
      TextView starShineCountStart = (TextView) rootView.findViewById(id);
      if (starShineCountStart == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new IncludeLiveRoomLiveInfoHeadBottomStarInfoBinding((ConstraintLayout) rootView,
          centerLine, starMoonCount, starMoonCountStart, starShineCount, starShineCountStart);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
