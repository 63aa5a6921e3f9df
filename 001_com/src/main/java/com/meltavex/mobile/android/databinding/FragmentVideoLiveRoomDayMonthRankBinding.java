/*
 * Holds the root and eight required child views of
 * R.layout.fragment_video_live_room_day_month_rank, looked up once so callers use fields instead
 * of searches. inflate inflates the layout, optionally attaches it to a parent, and hands the root
 * to bind. bind looks up each ID in a fixed order and then either builds the holder through the
 * private constructor or throws, naming the first ID it could not find. All fields are final and
 * non-null once constructed.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltavex.mobile.android.R;

public final class FragmentVideoLiveRoomDayMonthRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.cl_video_live_room_day_rank_nodata1, whose name differs from the day_month
   * pattern of the other IDs, so it must be matched exactly when the layout changes.
   */
  @NonNull
  public final ConstraintLayout noDataLayout;

  /**
   * firstBgImage and firstTagImage map to IDs containing 1st; the item_ prefix on these,
   * rankHeadImage and rankIndexText is part of their IDs even though they are looked up in this
   * fragment layout.
   */
  @NonNull
  public final ImageView firstBgImage;

  @NonNull
  public final ImageView firstTagImage;

  @NonNull
  public final ImageView rankHeadImage;

  /**
   * A LinearLayout at R.id.ll_fragment_video_live_rank_empty, a container separate from
   * noDataLayout.
   */
  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * Bound to R.id.rv_frag_video_live_room_day_month_rank_list.
   */
  @NonNull
  public final RecyclerView rankList;

  @NonNull
  public final TextView rankIndexText;

  @NonNull
  public final TextView rankNameText;

  /**
   * Only stores references; bind is the only caller and passes the arguments in field order.
   */
  private FragmentVideoLiveRoomDayMonthRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout noDataLayout, @NonNull ImageView firstBgImage,
      @NonNull ImageView firstTagImage, @NonNull ImageView rankHeadImage,
      @NonNull LinearLayout emptyLayout, @NonNull RecyclerView rankList,
      @NonNull TextView rankIndexText, @NonNull TextView rankNameText) {
    this.rootView = rootView;
    this.noDataLayout = noDataLayout;
    this.firstBgImage = firstBgImage;
    this.firstTagImage = firstTagImage;
    this.rankHeadImage = rankHeadImage;
    this.emptyLayout = emptyLayout;
    this.rankList = rankList;
    this.rankIndexText = rankIndexText;
    this.rankNameText = rankNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoLiveRoomDayMonthRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoLiveRoomDayMonthRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching happens below, and only when
    // attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_video_live_room_day_month_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end in bind, so a layout without any of the eight IDs fails here,
    // after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * The lookups run in field order and stop at the first ID that is not found.
   */
  @NonNull
  public static FragmentVideoLiveRoomDayMonthRankBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // break leaves the block with id holding the ID that failed, skipping the return and reaching
    // the throw.
    missingId: {
      id = R.id.cl_video_live_room_day_rank_nodata1;
      // findChildViewById searches only below rootView and returns null when no view has the ID; a
      // view of another class at that ID throws ClassCastException on assignment instead.
      ConstraintLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.iv_item_video_live_room_day_month_1st_bg;
      ImageView firstBgImage = ViewBindings.findChildViewById(rootView, id);
      if (firstBgImage == null) {
        break missingId;
      }

      id = R.id.iv_item_video_live_room_day_month_1st_tag;
      ImageView firstTagImage = ViewBindings.findChildViewById(rootView, id);
      if (firstTagImage == null) {
        break missingId;
      }

      id = R.id.iv_item_video_live_room_rank_head;
      ImageView rankHeadImage = ViewBindings.findChildViewById(rootView, id);
      if (rankHeadImage == null) {
        break missingId;
      }

      id = R.id.ll_fragment_video_live_rank_empty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.rv_frag_video_live_room_day_month_rank_list;
      RecyclerView rankList = ViewBindings.findChildViewById(rootView, id);
      if (rankList == null) {
        break missingId;
      }

      id = R.id.tv_item_video_live_room_rank_index;
      TextView rankIndexText = ViewBindings.findChildViewById(rootView, id);
      if (rankIndexText == null) {
        break missingId;
      }

      id = R.id.tv_video_live_room_rank_name;
      TextView rankNameText = ViewBindings.findChildViewById(rootView, id);
      if (rankNameText == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root cast to ConstraintLayout comes
      // last, so a wrong root type is reported only when every child ID exists.
      return new FragmentVideoLiveRoomDayMonthRankBinding((ConstraintLayout) rootView,
          noDataLayout, firstBgImage, firstTagImage, rankHeadImage, emptyLayout, rankList,
          rankIndexText, rankNameText);
    }
    // The numeric ID is turned into its full resource name so the message says which layout entry
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
