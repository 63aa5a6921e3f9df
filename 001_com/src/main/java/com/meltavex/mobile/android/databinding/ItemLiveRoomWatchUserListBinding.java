/*
 * Binds the layout item_live_room_watch_user_list, a ConstraintLayout root with three ImageView
 * children, to final fields. inflate produces the tree and hands it to bind. bind checks the three
 * ids one after another and either builds the holder or throws for the first absent one. The
 * holder is fixed once built; callers set images on the exposed views and use getRoot to place the
 * item.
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

public final class ItemLiveRoomWatchUserListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView head;

  @NonNull
  public final ImageView headFrame;

  @NonNull
  public final ImageView isVip;

  /**
   * Parameters arrive in lookup order: head gets iv_item_live_room_watch_user_list_head, headFrame
   * gets ..._head_frame and isVip gets ..._is_vip. Despite its name, isVip holds an ImageView, not
   * a flag.
   */
  private ItemLiveRoomWatchUserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemLiveRoomWatchUserListHead,
      @NonNull ImageView ivItemLiveRoomWatchUserListHeadFrame,
      @NonNull ImageView ivItemLiveRoomWatchUserListIsVip) {
    this.rootView = rootView;
    this.head = ivItemLiveRoomWatchUserListHead;
    this.headFrame = ivItemLiveRoomWatchUserListHeadFrame;
    this.isVip = ivItemLiveRoomWatchUserListIsVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveRoomWatchUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveRoomWatchUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView only on request means parent shapes the layout
    // parameters in both cases, but the root joins the parent's children only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_live_room_watch_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveRoomWatchUserListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      // Lookups run head, then head frame, then the is-vip view. If the head frame and the is-vip
      // view are both absent, the message names only iv_item_live_room_watch_user_list_head_frame.
      ImageView ivItemLiveRoomWatchUserListHead = rootView.findViewById(R.id.iv_item_live_room_watch_user_list_head);
      if (ivItemLiveRoomWatchUserListHead == null) {
        id = R.id.iv_item_live_room_watch_user_list_head;
        break missingId;
      }

      ImageView ivItemLiveRoomWatchUserListHeadFrame = rootView.findViewById(R.id.iv_item_live_room_watch_user_list_head_frame);
      if (ivItemLiveRoomWatchUserListHeadFrame == null) {
        id = R.id.iv_item_live_room_watch_user_list_head_frame;
        break missingId;
      }

      ImageView ivItemLiveRoomWatchUserListIsVip = rootView.findViewById(R.id.iv_item_live_room_watch_user_list_is_vip);
      if (ivItemLiveRoomWatchUserListIsVip == null) {
        id = R.id.iv_item_live_room_watch_user_list_is_vip;
        break missingId;
      }

      // Reached only after all three lookups succeed, so the holder never contains a null view;
      // the root must be a ConstraintLayout or the cast throws.
      return new ItemLiveRoomWatchUserListBinding((ConstraintLayout) rootView,
          ivItemLiveRoomWatchUserListHead, ivItemLiveRoomWatchUserListHeadFrame,
          ivItemLiveRoomWatchUserListIsVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
