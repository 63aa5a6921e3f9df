/*
 * Binds the live star person item layout, a RelativeLayout root, to thirteen final fields: eleven
 * plain views and two LiveStarPersonSubItemBinding instances built from the included room_one and
 * room_two views. Both inflate overloads delegate to bind, which resolves the children by id in a
 * fixed order. The first absent child ends binding with an exception that names it. One field,
 * liveStarPersonItem, is the root itself rather than a looked-up child. The nested bindings are
 * created during this same pass, so a complete item binding always carries both of them.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class LiveStarPersonItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fanCount;

  @NonNull
  public final RelativeLayout headDecorationLayout;

  @NonNull
  public final RoundedImageView headImg;

  @NonNull
  public final TextView hostName;

  @NonNull
  public final TextView likeCount;

  /**
   * This is the same RelativeLayout as rootView and getRoot(), because bind assigns it from the
   * root instead of looking it up.
   */
  @NonNull
  public final RelativeLayout liveStarPersonItem;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final RelativeLayout profileDetail;

  @NonNull
  public final LinearLayout roomInfo;

  /**
   * Built by passing the room_one view, not rootView, to LiveStarPersonSubItemBinding.bind, so it
   * wraps only that part of the tree; roomTwo is built the same way from room_two.
   */
  @NonNull
  public final LiveStarPersonSubItemBinding roomOne;

  @NonNull
  public final LiveStarPersonSubItemBinding roomTwo;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final AutoAttachRecyclingImageView vjIcon;

  private LiveStarPersonItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView fanCount,
      @NonNull RelativeLayout headDecorationLayout, @NonNull RoundedImageView headImg,
      @NonNull TextView hostName, @NonNull TextView likeCount,
      @NonNull RelativeLayout liveStarPersonItem, @NonNull TextView nickName,
      @NonNull RelativeLayout profileDetail, @NonNull LinearLayout roomInfo,
      @NonNull LiveStarPersonSubItemBinding roomOne,
      @NonNull LiveStarPersonSubItemBinding roomTwo, @NonNull TextView tvAction,
      @NonNull AutoAttachRecyclingImageView vjIcon) {
    this.rootView = rootView;
    this.fanCount = fanCount;
    this.headDecorationLayout = headDecorationLayout;
    this.headImg = headImg;
    this.hostName = hostName;
    this.likeCount = likeCount;
    this.liveStarPersonItem = liveStarPersonItem;
    this.nickName = nickName;
    this.profileDetail = profileDetail;
    this.roomInfo = roomInfo;
    this.roomOne = roomOne;
    this.roomTwo = roomTwo;
    this.tvAction = tvAction;
    this.vjIcon = vjIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveStarPersonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveStarPersonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the inflated root that bind casts; with
    // attachToParent true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.live_star_person_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveStarPersonItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from fan_count to vj_icon, and id is updated before each one; e.g. if head_img
    // is missing, fanCount and headDecorationLayout were already found, the message names
    // head_img, and nothing after it is searched.
    missingId: {
      id = R.id.fan_count;
      TextView fanCount = (TextView) rootView.findViewById(id);
      if (fanCount == null) {
        break missingId;
      }

      id = R.id.head_decoration_layout;
      RelativeLayout headDecorationLayout = (RelativeLayout) rootView.findViewById(id);
      if (headDecorationLayout == null) {
        break missingId;
      }

      id = R.id.head_img;
      RoundedImageView headImg = (RoundedImageView) rootView.findViewById(id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.host_name;
      TextView hostName = (TextView) rootView.findViewById(id);
      if (hostName == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = (TextView) rootView.findViewById(id);
      if (likeCount == null) {
        break missingId;
      }

      // The root view itself is the live_star_person_item layout.
      RelativeLayout liveStarPersonItem = (RelativeLayout) rootView;

      // Because live_star_person_item is the root and needs no lookup, id still holds like_count
      // here; the next line overwrites it before any break can report it.
      id = R.id.nick_name;
      TextView nickName = (TextView) rootView.findViewById(id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.profile_detail;
      RelativeLayout profileDetail = (RelativeLayout) rootView.findViewById(id);
      if (profileDetail == null) {
        break missingId;
      }

      id = R.id.room_info;
      LinearLayout roomInfo = (LinearLayout) rootView.findViewById(id);
      if (roomInfo == null) {
        break missingId;
      }

      id = R.id.room_one;
      // The include is fetched as a plain View because it is passed straight to the nested bind;
      // an exception thrown by that call propagates unchanged and does not reach the missing-view
      // exit below.
      View roomOne = rootView.findViewById(id);
      if (roomOne == null) {
        break missingId;
      }
      LiveStarPersonSubItemBinding binding_roomOne = LiveStarPersonSubItemBinding.bind(roomOne);

      id = R.id.room_two;
      View roomTwo = rootView.findViewById(id);
      if (roomTwo == null) {
        break missingId;
      }
      // A separate nested binding is built from room_two, so roomOne and roomTwo never share views
      // even if the two includes use the same layout.
      LiveStarPersonSubItemBinding binding_roomTwo = LiveStarPersonSubItemBinding.bind(roomTwo);

      id = R.id.tv_action;
      TextView tvAction = (TextView) rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.vj_icon;
      AutoAttachRecyclingImageView vjIcon = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (vjIcon == null) {
        break missingId;
      }

      // The first argument and liveStarPersonItem are the same object, both cast from rootView.
      return new LiveStarPersonItemBinding((RelativeLayout) rootView, fanCount,
          headDecorationLayout, headImg, hostName, likeCount, liveStarPersonItem, nickName,
          profileDetail, roomInfo, binding_roomOne, binding_roomTwo, tvAction, vjIcon);
    }
    // Reached only by a break; the message names the last id assigned, which is the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
