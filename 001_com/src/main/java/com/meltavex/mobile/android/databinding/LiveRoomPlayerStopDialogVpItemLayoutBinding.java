/*
 * Binds the live_room_player_stop_dialog_vp_item_layout, a RelativeLayout root holding two
 * parallel slots suffixed 1 and 2. Each slot has a RelativeLayout, an AutoAttachRecyclingImageView
 * and a TextView named for a count. inflate creates the tree and passes it to bind, which checks
 * six ids in a fixed order and only then calls the private constructor, so every field of a
 * returned binding refers to a found view. Nothing is cached between calls: each bind performs
 * fresh lookups and returns a new instance.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class LiveRoomPlayerStopDialogVpItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView liveRoomPlayerStopDialogItemCountTv1;

  @NonNull
  public final TextView liveRoomPlayerStopDialogItemCountTv2;

  @NonNull
  public final AutoAttachRecyclingImageView liveRoomPlayerStopDialogRecomItemIv1;

  @NonNull
  public final AutoAttachRecyclingImageView liveRoomPlayerStopDialogRecomItemIv2;

  @NonNull
  public final RelativeLayout liveRoomPlayerStopDialogRecomItemLayout1;

  @NonNull
  public final RelativeLayout liveRoomPlayerStopDialogRecomItemLayout2;

  /**
   * The argument order must match the constructor call at the end of bind. The paired fields share
   * a type (Tv1 and Tv2, Iv1 and Iv2, Layout1 and Layout2), so swapping a pair would compile and
   * silently bind the other slot.
   */
  private LiveRoomPlayerStopDialogVpItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView liveRoomPlayerStopDialogItemCountTv1,
      @NonNull TextView liveRoomPlayerStopDialogItemCountTv2,
      @NonNull AutoAttachRecyclingImageView liveRoomPlayerStopDialogRecomItemIv1,
      @NonNull AutoAttachRecyclingImageView liveRoomPlayerStopDialogRecomItemIv2,
      @NonNull RelativeLayout liveRoomPlayerStopDialogRecomItemLayout1,
      @NonNull RelativeLayout liveRoomPlayerStopDialogRecomItemLayout2) {
    this.rootView = rootView;
    this.liveRoomPlayerStopDialogItemCountTv1 = liveRoomPlayerStopDialogItemCountTv1;
    this.liveRoomPlayerStopDialogItemCountTv2 = liveRoomPlayerStopDialogItemCountTv2;
    this.liveRoomPlayerStopDialogRecomItemIv1 = liveRoomPlayerStopDialogRecomItemIv1;
    this.liveRoomPlayerStopDialogRecomItemIv2 = liveRoomPlayerStopDialogRecomItemIv2;
    this.liveRoomPlayerStopDialogRecomItemLayout1 = liveRoomPlayerStopDialogRecomItemLayout1;
    this.liveRoomPlayerStopDialogRecomItemLayout2 = liveRoomPlayerStopDialogRecomItemLayout2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomPlayerStopDialogVpItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached until the
    // caller adds getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomPlayerStopDialogVpItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params for the root, and attaching happens in the
    // addView below. A null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.live_room_player_stop_dialog_vp_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomPlayerStopDialogVpItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The count TextViews are looked up before the images and layouts. If a count view and an
      // image are both absent, the count id is the one reported.
      id = R.id.live_room_player_stop_dialog_item_count_tv1;
      TextView liveRoomPlayerStopDialogItemCountTv1 = rootView.findViewById(id);
      if (liveRoomPlayerStopDialogItemCountTv1 == null) {
        break missingId;
      }

      id = R.id.live_room_player_stop_dialog_item_count_tv2;
      TextView liveRoomPlayerStopDialogItemCountTv2 = rootView.findViewById(id);
      if (liveRoomPlayerStopDialogItemCountTv2 == null) {
        break missingId;
      }

      id = R.id.live_room_player_stop_dialog_recom_item_iv1;
      // The found view is cast to AutoAttachRecyclingImageView on assignment, so a view of another
      // class under this id throws ClassCastException rather than going to the missing-view path.
      AutoAttachRecyclingImageView liveRoomPlayerStopDialogRecomItemIv1 = rootView.findViewById(id);
      if (liveRoomPlayerStopDialogRecomItemIv1 == null) {
        break missingId;
      }

      id = R.id.live_room_player_stop_dialog_recom_item_iv2;
      AutoAttachRecyclingImageView liveRoomPlayerStopDialogRecomItemIv2 = rootView.findViewById(id);
      if (liveRoomPlayerStopDialogRecomItemIv2 == null) {
        break missingId;
      }

      id = R.id.live_room_player_stop_dialog_recom_item_layout1;
      // The slot layouts are checked last, after both images, so a layout id is reported only when
      // all four text and image views were found.
      RelativeLayout liveRoomPlayerStopDialogRecomItemLayout1 = rootView.findViewById(id);
      if (liveRoomPlayerStopDialogRecomItemLayout1 == null) {
        break missingId;
      }

      id = R.id.live_room_player_stop_dialog_recom_item_layout2;
      RelativeLayout liveRoomPlayerStopDialogRecomItemLayout2 = rootView.findViewById(id);
      if (liveRoomPlayerStopDialogRecomItemLayout2 == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, after all six lookups. A root of another
      // type passes the lookups and then fails with ClassCastException.
      return new LiveRoomPlayerStopDialogVpItemLayoutBinding((RelativeLayout) rootView,
          liveRoomPlayerStopDialogItemCountTv1, liveRoomPlayerStopDialogItemCountTv2,
          liveRoomPlayerStopDialogRecomItemIv1, liveRoomPlayerStopDialogRecomItemIv2,
          liveRoomPlayerStopDialogRecomItemLayout1, liveRoomPlayerStopDialogRecomItemLayout2);
    }
    // Reached only by a break, with id holding the failed lookup. If both TextViews and iv1
    // resolve but iv2 does not, id holds R.id.live_room_player_stop_dialog_recom_item_iv2, and
    // getResourceName turns it into the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
