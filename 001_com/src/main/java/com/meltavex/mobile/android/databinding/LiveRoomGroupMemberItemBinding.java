/*
 * Binds the live_room_group_member_item layout, a LinearLayout root with three required image
 * views, to an object with final fields. The inflate overloads build the layout and call bind.
 * bind finds each view by id, and the private constructor only stores the views once every lookup
 * has succeeded.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class LiveRoomGroupMemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final RoundedImageView groupMemberHead;

  @NonNull
  public final ImageView memberSymbol;

  @NonNull
  public final ImageView memberVip;

  private LiveRoomGroupMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView groupMemberHead, @NonNull ImageView memberSymbol,
      @NonNull ImageView memberVip) {
    this.rootLayout = rootView;
    this.groupMemberHead = groupMemberHead;
    this.memberSymbol = memberSymbol;
    this.memberVip = memberVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LiveRoomGroupMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomGroupMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_room_group_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose tree holds group_member_head, member_symbol and
   * member_vip. A view of the wrong class for its field throws ClassCastException at the cast
   * instead of the missing-view error.
   */
  @NonNull
  public static LiveRoomGroupMemberItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // The first null result breaks out with id still set, so member_vip is reported only when the
    // two earlier lookups succeeded.
    missingId: {
      id = R.id.group_member_head;
      RoundedImageView groupMemberHead = (RoundedImageView) rootView.findViewById(id);
      if (groupMemberHead == null) {
        break missingId;
      }

      id = R.id.member_symbol;
      ImageView memberSymbol = (ImageView) rootView.findViewById(id);
      if (memberSymbol == null) {
        break missingId;
      }

      id = R.id.member_vip;
      ImageView memberVip = (ImageView) rootView.findViewById(id);
      if (memberVip == null) {
        break missingId;
      }

      // All three views were found when execution reaches this line, so each field of the new
      // binding is non-null.
      return new LiveRoomGroupMemberItemBinding((LinearLayout) rootView, groupMemberHead,
          memberSymbol, memberVip);
    }
    // getResourceName gives the full package:id/entry name of the absent id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
