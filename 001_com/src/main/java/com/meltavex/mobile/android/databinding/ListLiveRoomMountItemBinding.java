/*
 * Gives typed access to the views of list_live_room_mount_item: a LinearLayout root with a text
 * used as a button, a recycling logo image, a name text, a rounded user avatar and a user name
 * text. bind looks each view up by its list_live_room_mount_item_* id and stores it under a
 * shorter mountItem* field. Both inflate methods delegate to bind, which throws a
 * NullPointerException naming the first absent id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class ListLiveRoomMountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names drop the list_live_room_mount_item prefix of their ids; for example, mountItemBtn
   * holds the view with id list_live_room_mount_item_btn, so searching the layout for a field name
   * will not find it.
   */
  @NonNull
  public final TextView mountItemBtn;

  @NonNull
  public final AutoAttachRecyclingImageView mountItemLogo;

  @NonNull
  public final TextView mountItemName;

  @NonNull
  public final RoundedImageView mountItemUserAvatar;

  @NonNull
  public final TextView mountItemUserName;

  /**
   * The parameters keep the id-based names while the fields use the short form; the mapping is
   * positional, so the call in bind must pass the views in this order.
   */
  private ListLiveRoomMountItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listLiveRoomMountItemBtn,
      @NonNull AutoAttachRecyclingImageView listLiveRoomMountItemLogo,
      @NonNull TextView listLiveRoomMountItemName,
      @NonNull RoundedImageView listLiveRoomMountItemUserAvatr,
      @NonNull TextView listLiveRoomMountItemUserName) {
    this.rootView = rootView;
    this.mountItemBtn = listLiveRoomMountItemBtn;
    this.mountItemLogo = listLiveRoomMountItemLogo;
    this.mountItemName = listLiveRoomMountItemName;
    this.mountItemUserAvatar = listLiveRoomMountItemUserAvatr;
    this.mountItemUserName = listLiveRoomMountItemUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLiveRoomMountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLiveRoomMountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can give the root layout params; attaching happens in
    // the addView call, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_live_room_mount_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLiveRoomMountItemBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.list_live_room_mount_item_btn;
      TextView mountItemBtn = rootView.findViewById(id);
      if (mountItemBtn == null) {
        break missingId;
      }

      id = R.id.list_live_room_mount_item_logo;
      AutoAttachRecyclingImageView mountItemLogo = rootView.findViewById(id);
      if (mountItemLogo == null) {
        break missingId;
      }

      id = R.id.list_live_room_mount_item_name;
      TextView mountItemName = rootView.findViewById(id);
      if (mountItemName == null) {
        break missingId;
      }

      id = R.id.list_live_room_mount_item_user_avatr;
      RoundedImageView mountItemUserAvatar = rootView.findViewById(id);
      if (mountItemUserAvatar == null) {
        break missingId;
      }

      id = R.id.list_live_room_mount_item_user_name;
      TextView mountItemUserName = rootView.findViewById(id);
      if (mountItemUserName == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; this cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new ListLiveRoomMountItemBinding((LinearLayout) rootView, mountItemBtn, mountItemLogo,
          mountItemName, mountItemUserAvatar, mountItemUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
