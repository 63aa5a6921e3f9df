/*
 * Binds the views of the include_live_room_gift_repeatedly_click layout into one object with typed
 * public fields. bind looks up each child by id under the given root. At the first id that is
 * absent, it stops and throws an exception that names that id's resource. The two inflate methods
 * only build the view tree and then hand it to bind. The root is exposed twice, through getRoot
 * and as clLiveRoomGiftRepeatedly, so both refer to the same ConstraintLayout. Every field is
 * final and set once in the private constructor, so an instance exists only if all ten child
 * lookups succeeded.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.giftShow.LiveGiftAnimView;

/**
 * 连击动画效果view
 *
 */
public final class IncludeLiveRoomGiftRepeatedlyClickBinding implements ViewBinding {
  /**
   * This is the same object as clLiveRoomGiftRepeatedly, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This view is not looked up by id; bind casts the root view itself to this type.
   */
  @NonNull
  public final ConstraintLayout clLiveRoomGiftRepeatedly;

  @NonNull
  public final ConstraintLayout clLiveRoomGiftRepeatedlyNameInfo;

  @NonNull
  public final ImageView ivLiveRoomGiftRepeatedlyAvatar;

  @NonNull
  public final ImageView ivLiveRoomGiftRepeatedlyGift;

  @NonNull
  public final ImageView ivLiveRoomGiftRepeatedlyGiftApng;

  /**
   * The layout must hold a LiveGiftAnimView at this id, because findViewById's generic result is
   * cast to the field type on assignment and any other view class throws ClassCastException there.
   */
  @NonNull
  public final LiveGiftAnimView lgavLiveRoomGiftRepeatedlyBg;

  @NonNull
  public final TextView tvLiveRoomGiftRepeatedlyGiftCount;

  @NonNull
  public final TextView tvLiveRoomGiftRepeatedlyGiftName;

  @NonNull
  public final TextView tvLiveRoomGiftRepeatedlyName;

  @NonNull
  public final TextView tvLiveRoomGiftRepeatedlyNameUnit;

  @NonNull
  public final View vLiveRoomGiftRepeatedlyBg;

  /**
   * The constructor is private, so instances come only from bind, which passes a view for every
   * parameter only after each lookup has returned one.
   */
  private IncludeLiveRoomGiftRepeatedlyClickBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLiveRoomGiftRepeatedly,
      @NonNull ConstraintLayout clLiveRoomGiftRepeatedlyNameInfo,
      @NonNull ImageView ivLiveRoomGiftRepeatedlyAvatar,
      @NonNull ImageView ivLiveRoomGiftRepeatedlyGift,
      @NonNull ImageView ivLiveRoomGiftRepeatedlyGiftApng,
      @NonNull LiveGiftAnimView lgavLiveRoomGiftRepeatedlyBg,
      @NonNull TextView tvLiveRoomGiftRepeatedlyGiftCount,
      @NonNull TextView tvLiveRoomGiftRepeatedlyGiftName,
      @NonNull TextView tvLiveRoomGiftRepeatedlyName,
      @NonNull TextView tvLiveRoomGiftRepeatedlyNameUnit, @NonNull View vLiveRoomGiftRepeatedlyBg) {
    this.rootView = rootView;
    this.clLiveRoomGiftRepeatedly = clLiveRoomGiftRepeatedly;
    this.clLiveRoomGiftRepeatedlyNameInfo = clLiveRoomGiftRepeatedlyNameInfo;
    this.ivLiveRoomGiftRepeatedlyAvatar = ivLiveRoomGiftRepeatedlyAvatar;
    this.ivLiveRoomGiftRepeatedlyGift = ivLiveRoomGiftRepeatedlyGift;
    this.ivLiveRoomGiftRepeatedlyGiftApng = ivLiveRoomGiftRepeatedlyGiftApng;
    this.lgavLiveRoomGiftRepeatedlyBg = lgavLiveRoomGiftRepeatedlyBg;
    this.tvLiveRoomGiftRepeatedlyGiftCount = tvLiveRoomGiftRepeatedlyGiftCount;
    this.tvLiveRoomGiftRepeatedlyGiftName = tvLiveRoomGiftRepeatedlyGiftName;
    this.tvLiveRoomGiftRepeatedlyName = tvLiveRoomGiftRepeatedlyName;
    this.tvLiveRoomGiftRepeatedlyNameUnit = tvLiveRoomGiftRepeatedlyNameUnit;
    this.vLiveRoomGiftRepeatedlyBg = vLiveRoomGiftRepeatedlyBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveRoomGiftRepeatedlyClickBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLiveRoomGiftRepeatedlyClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent is used only to build the root's
    // layout params and inflate returns the inflated root rather than the parent; the optional add
    // is done by hand below.
    View root = inflater.inflate(R.layout.include_live_room_gift_repeatedly_click, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLiveRoomGiftRepeatedlyClickBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a missing one can be reported.
    int id;
    // Each lookup stores its id before searching. A null result breaks out of this labelled block
    // with id still naming the absent view, and the lines after the block turn that id into the
    // error.
    missingId: {
      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // before any child is looked up.
      ConstraintLayout clLiveRoomGiftRepeatedly = (ConstraintLayout) rootView;

      id = R.id.cl_live_room_gift_repeatedly_name_info;
      ConstraintLayout clLiveRoomGiftRepeatedlyNameInfo = rootView.findViewById(id);
      if (clLiveRoomGiftRepeatedlyNameInfo == null) {
        break missingId;
      }

      id = R.id.iv_live_room_gift_repeatedly_avatar;
      ImageView ivLiveRoomGiftRepeatedlyAvatar = rootView.findViewById(id);
      if (ivLiveRoomGiftRepeatedlyAvatar == null) {
        break missingId;
      }

      id = R.id.iv_live_room_gift_repeatedly_gift;
      ImageView ivLiveRoomGiftRepeatedlyGift = rootView.findViewById(id);
      if (ivLiveRoomGiftRepeatedlyGift == null) {
        break missingId;
      }

      id = R.id.iv_live_room_gift_repeatedly_gift_apng;
      ImageView ivLiveRoomGiftRepeatedlyGiftApng = rootView.findViewById(id);
      if (ivLiveRoomGiftRepeatedlyGiftApng == null) {
        break missingId;
      }

      id = R.id.lgav_live_room_gift_repeatedly_bg;
      LiveGiftAnimView lgavLiveRoomGiftRepeatedlyBg = rootView.findViewById(id);
      if (lgavLiveRoomGiftRepeatedlyBg == null) {
        break missingId;
      }

      id = R.id.tv_live_room_gift_repeatedly_gift_count;
      TextView tvLiveRoomGiftRepeatedlyGiftCount = rootView.findViewById(id);
      if (tvLiveRoomGiftRepeatedlyGiftCount == null) {
        break missingId;
      }

      id = R.id.tv_live_room_gift_repeatedly_gift_name;
      TextView tvLiveRoomGiftRepeatedlyGiftName = rootView.findViewById(id);
      if (tvLiveRoomGiftRepeatedlyGiftName == null) {
        break missingId;
      }

      id = R.id.tv_live_room_gift_repeatedly_name;
      TextView tvLiveRoomGiftRepeatedlyName = rootView.findViewById(id);
      if (tvLiveRoomGiftRepeatedlyName == null) {
        break missingId;
      }

      id = R.id.tv_live_room_gift_repeatedly_name_unit;
      TextView tvLiveRoomGiftRepeatedlyNameUnit = rootView.findViewById(id);
      if (tvLiveRoomGiftRepeatedlyNameUnit == null) {
        break missingId;
      }

      id = R.id.v_live_room_gift_repeatedly_bg;
      View vLiveRoomGiftRepeatedlyBg = rootView.findViewById(id);
      if (vLiveRoomGiftRepeatedlyBg == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups returned views. The root is cast again and
      // passed both as rootView and as clLiveRoomGiftRepeatedly.
      return new IncludeLiveRoomGiftRepeatedlyClickBinding((ConstraintLayout) rootView,
          clLiveRoomGiftRepeatedly, clLiveRoomGiftRepeatedlyNameInfo, ivLiveRoomGiftRepeatedlyAvatar,
          ivLiveRoomGiftRepeatedlyGift, ivLiveRoomGiftRepeatedlyGiftApng,
          lgavLiveRoomGiftRepeatedlyBg, tvLiveRoomGiftRepeatedlyGiftCount,
          tvLiveRoomGiftRepeatedlyGiftName, tvLiveRoomGiftRepeatedlyName,
          tvLiveRoomGiftRepeatedlyNameUnit, vLiveRoomGiftRepeatedlyBg);
    }
    // For example, if tv_live_room_gift_repeatedly_gift_count is absent, the five lookups before
    // it succeed and id still holds that constant at the break. The message then ends with the
    // package:id/entry name that getResourceName returns for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
