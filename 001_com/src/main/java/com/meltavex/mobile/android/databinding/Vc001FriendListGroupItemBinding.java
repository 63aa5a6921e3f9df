/*
 * Wraps R.layout.vc_0_0_1_friend_list_group_item, a LinearLayout root with two TextViews and an
 * ImageView. Callers inflate it, optionally attaching it to a parent, or bind a view inflated
 * elsewhere. bind resolves all three children by ID and refuses to build the binding if any is
 * missing, naming the first absent ID in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class Vc001FriendListGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView friendListGroupItemCount;

  @NonNull
  public final TextView friendListGroupItemName;

  @NonNull
  public final ImageView friendListItemArrow;

  private Vc001FriendListGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView friendListGroupItemCount, @NonNull TextView friendListGroupItemName,
      @NonNull ImageView friendListItemArrow) {
    this.rootView = rootView;
    this.friendListGroupItemCount = friendListGroupItemCount;
    this.friendListGroupItemName = friendListGroupItemName;
    this.friendListItemArrow = friendListItemArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001FriendListGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001FriendListGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params while keeping root as
    // the item view. addView then attaches the item when asked, so bind receives the item view and
    // not the parent.
    View root = inflater.inflate(R.layout.vc_0_0_1_friend_list_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001FriendListGroupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order count, name, arrow. For example, with name and arrow both absent,
      // the exception names friend_list_group_item_name.
      TextView friendListGroupItemCount = (TextView) rootView.findViewById(R.id.friend_list_group_item_count);
      if (friendListGroupItemCount == null) {
        id = R.id.friend_list_group_item_count;
        break missingId;
      }
      TextView friendListGroupItemName = (TextView) rootView.findViewById(R.id.friend_list_group_item_name);
      if (friendListGroupItemName == null) {
        id = R.id.friend_list_group_item_name;
        break missingId;
      }
      ImageView friendListItemArrow = (ImageView) rootView.findViewById(R.id.friend_list_item_arrow);
      if (friendListItemArrow == null) {
        id = R.id.friend_list_item_arrow;
        break missingId;
      }
      // The cast of the root to LinearLayout is unchecked and happens last, after every child was
      // found, so a root of another class throws ClassCastException only here.
      return new Vc001FriendListGroupItemBinding((LinearLayout) rootView, friendListGroupItemCount,
          friendListGroupItemName, friendListItemArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name, such as the
    // package:id/friend_list_item_arrow form, replaces a null return, so a binding with a missing
    // child is never handed out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
