/*
 * Maps the layout item_live_room_bottom_more_play_dialog_list onto two ImageView fields under a
 * ConstraintLayout root. inflate creates the tree and forwards it to bind. bind resolves both
 * children by id in a fixed order and builds the holder only when both exist; otherwise it throws,
 * naming the first id it could not find. The resulting object exposes the views directly and keeps
 * no other state.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ItemLiveRoomBottomMorePlayDialogListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView playItemIcon;

  @NonNull
  public final ImageView playItemNewIcon;

  private ItemLiveRoomBottomMorePlayDialogListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemLiveRoomBottomMorePlayItem,
      @NonNull ImageView ivItemLiveRoomBottomMorePlayItemNew) {
    this.rootView = rootView;
    this.playItemIcon = ivItemLiveRoomBottomMorePlayItem;
    this.playItemNewIcon = ivItemLiveRoomBottomMorePlayItemNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveRoomBottomMorePlayDialogListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root in XML are not turned into layout
    // parameters, so a container that adds the root later applies its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveRoomBottomMorePlayDialogListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets parent build the root's layout
    // parameters while the root stays detached until the step below.
    View root = inflater.inflate(R.layout.item_live_room_bottom_more_play_dialog_list, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveRoomBottomMorePlayDialogListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      // This lookup fixes the reporting order. If both ids are absent, only
      // iv_item_live_room_bottom_more_play_item is named in the exception, and the second lookup
      // never runs.
      ImageView ivItemLiveRoomBottomMorePlayItem = rootView.findViewById(R.id.iv_item_live_room_bottom_more_play_item);
      if (ivItemLiveRoomBottomMorePlayItem == null) {
        id = R.id.iv_item_live_room_bottom_more_play_item;
        break missingId;
      }

      ImageView ivItemLiveRoomBottomMorePlayItemNew = rootView.findViewById(R.id.iv_item_live_room_bottom_more_play_item_new);
      if (ivItemLiveRoomBottomMorePlayItemNew == null) {
        id = R.id.iv_item_live_room_bottom_more_play_item_new;
        break missingId;
      }

      // playItemIcon gets iv_item_live_room_bottom_more_play_item and playItemNewIcon gets
      // iv_item_live_room_bottom_more_play_item_new; the root must be a ConstraintLayout for the
      // cast to pass.
      return new ItemLiveRoomBottomMorePlayDialogListBinding((ConstraintLayout) rootView,
          ivItemLiveRoomBottomMorePlayItem, ivItemLiveRoomBottomMorePlayItemNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
