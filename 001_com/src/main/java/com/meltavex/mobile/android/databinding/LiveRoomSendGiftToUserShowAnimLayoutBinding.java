/*
 * Binds the live_room_send_gift_to_user_show_anim_layout, whose LinearLayout root is also exposed
 * as sendGiftToUserTip. It holds TextViews named fromUserName and toUserName and a
 * RoundedImageView named toUserHead. inflate produces the tree, and bind resolves the three
 * children, constructing the binding only after all of them are found.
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
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class LiveRoomSendGiftToUserShowAnimLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fromUserName;

  @NonNull
  public final LinearLayout sendGiftToUserTip;

  @NonNull
  public final RoundedImageView toUserHead;

  @NonNull
  public final TextView toUserName;

  private LiveRoomSendGiftToUserShowAnimLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fromUserName, @NonNull LinearLayout sendGiftToUserTip,
      @NonNull RoundedImageView toUserHead, @NonNull TextView toUserName) {
    this.rootView = rootView;
    this.fromUserName = fromUserName;
    this.sendGiftToUserTip = sendGiftToUserTip;
    this.toUserHead = toUserHead;
    this.toUserName = toUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomSendGiftToUserShowAnimLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root lacks container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomSendGiftToUserShowAnimLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater create suitable layout params. Attaching is done below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.live_room_send_gift_to_user_show_anim_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomSendGiftToUserShowAnimLayoutBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.from_user_name;
      TextView fromUserName = rootView.findViewById(id);
      if (fromUserName == null) {
        break missingId;
      }

      // The root serves as sendGiftToUserTip without a lookup, so id keeps R.id.from_user_name
      // here. A root that is not a LinearLayout throws ClassCastException at this cast, after
      // fromUserName has been found.
      LinearLayout sendGiftToUserTip = (LinearLayout) rootView;

      id = R.id.to_user_head;
      RoundedImageView toUserHead = rootView.findViewById(id);
      if (toUserHead == null) {
        break missingId;
      }

      id = R.id.to_user_name;
      TextView toUserName = rootView.findViewById(id);
      if (toUserName == null) {
        break missingId;
      }

      // The same root object is passed twice, so getRoot and sendGiftToUserTip return one view.
      return new LiveRoomSendGiftToUserShowAnimLayoutBinding((LinearLayout) rootView, fromUserName,
          sendGiftToUserTip, toUserHead, toUserName);
    }
    // For example, if from_user_name and to_user_head resolve but to_user_name does not, id holds
    // R.id.to_user_name and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
