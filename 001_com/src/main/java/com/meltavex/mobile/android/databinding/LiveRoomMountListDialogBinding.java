/*
 * Binds the live_room_mount_list_dialog layout: a RelativeLayout root holding a LinearLayout
 * container, a ListView, a LinearLayout named for the empty-list state and two TextViews. inflate
 * builds the view tree and hands it to bind, which resolves each child by id in a fixed order and
 * calls the private constructor only after that. Every public field of a returned binding
 * therefore refers to a found view. The field liveRoomMountListDialog is the root itself rather
 * than a separate child, so it and getRoot return the same object.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveRoomMountListDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout liveRoomMountListDialog;

  @NonNull
  public final LinearLayout liveRoomMountListDialogContainner;

  @NonNull
  public final ListView liveRoomMountListDialogListview;

  @NonNull
  public final LinearLayout liveRoomMountListDialogMountListEmpty;

  @NonNull
  public final TextView liveRoomMountListDialogMountShop;

  @NonNull
  public final TextView liveRoomMountListDialogMyMount;

  private LiveRoomMountListDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout liveRoomMountListDialog,
      @NonNull LinearLayout liveRoomMountListDialogContainner,
      @NonNull ListView liveRoomMountListDialogListview,
      @NonNull LinearLayout liveRoomMountListDialogMountListEmpty,
      @NonNull TextView liveRoomMountListDialogMountShop,
      @NonNull TextView liveRoomMountListDialogMyMount) {
    this.rootView = rootView;
    this.liveRoomMountListDialog = liveRoomMountListDialog;
    this.liveRoomMountListDialogContainner = liveRoomMountListDialogContainner;
    this.liveRoomMountListDialogListview = liveRoomMountListDialogListview;
    this.liveRoomMountListDialogMountListEmpty = liveRoomMountListDialogMountListEmpty;
    this.liveRoomMountListDialogMountShop = liveRoomMountListDialogMountShop;
    this.liveRoomMountListDialogMyMount = liveRoomMountListDialogMyMount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomMountListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, so the caller must add getRoot to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomMountListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflated root, and attaching happens in the
    // addView below. With attachToParent true a null parent would fail at that call.
    View root = inflater.inflate(R.layout.live_room_mount_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomMountListDialogBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The root is taken directly as this field instead of being looked up, so it can never be
      // the reported missing id. A root that is not a RelativeLayout fails at this cast with
      // ClassCastException before any child lookup.
      RelativeLayout liveRoomMountListDialog = (RelativeLayout) rootView;

      id = R.id.live_room_mount_list_dialog_containner;
      // The generic result of findViewById is cast to the declared type on assignment. A view with
      // this id but another class throws ClassCastException instead of reaching the missing-view
      // path.
      LinearLayout liveRoomMountListDialogContainner = rootView.findViewById(id);
      if (liveRoomMountListDialogContainner == null) {
        break missingId;
      }

      id = R.id.live_room_mount_list_dialog_listview;
      ListView liveRoomMountListDialogListview = rootView.findViewById(id);
      if (liveRoomMountListDialogListview == null) {
        break missingId;
      }

      id = R.id.live_room_mount_list_dialog_mount_list_empty;
      LinearLayout liveRoomMountListDialogMountListEmpty = rootView.findViewById(id);
      if (liveRoomMountListDialogMountListEmpty == null) {
        break missingId;
      }

      id = R.id.live_room_mount_list_dialog_mount_shop;
      TextView liveRoomMountListDialogMountShop = rootView.findViewById(id);
      if (liveRoomMountListDialogMountShop == null) {
        break missingId;
      }

      id = R.id.live_room_mount_list_dialog_my_mount;
      TextView liveRoomMountListDialogMyMount = rootView.findViewById(id);
      if (liveRoomMountListDialogMyMount == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so both root-typed constructor arguments are
      // the same object.
      return new LiveRoomMountListDialogBinding((RelativeLayout) rootView, liveRoomMountListDialog,
          liveRoomMountListDialogContainner, liveRoomMountListDialogListview,
          liveRoomMountListDialogMountListEmpty, liveRoomMountListDialogMountShop,
          liveRoomMountListDialogMyMount);
    }
    // Reached only through a break, with id holding the lookup that failed. For example, if the
    // ListView is found but the empty-state layout is not, the message names
    // live_room_mount_list_dialog_mount_list_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
