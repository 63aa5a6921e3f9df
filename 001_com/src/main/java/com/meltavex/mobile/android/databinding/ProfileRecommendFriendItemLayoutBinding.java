/*
 * Holds typed references to the profile_recommend_friend_item_layout layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which looks up seven child views by id in a
 * fixed order. bind throws a NullPointerException naming the first view it cannot find, and only a
 * complete set reaches the private constructor.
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
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class ProfileRecommendFriendItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView followBtn;

  @NonNull
  public final ImageView ignoreBtn;

  @NonNull
  public final TextView userDescriptionTv;

  @NonNull
  public final TextView userFansNumTv;

  @NonNull
  public final RoundedImageView userHeadView;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final ImageView userStarIv;

  private ProfileRecommendFriendItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView followBtn, @NonNull ImageView ignoreBtn,
      @NonNull TextView userDescriptionTv, @NonNull TextView userFansNumTv,
      @NonNull RoundedImageView userHeadView, @NonNull TextView userNameTv,
      @NonNull ImageView userStarIv) {
    this.rootView = rootView;
    this.followBtn = followBtn;
    this.ignoreBtn = ignoreBtn;
    this.userDescriptionTv = userDescriptionTv;
    this.userFansNumTv = userFansNumTv;
    this.userHeadView = userHeadView;
    this.userNameTv = userNameTv;
    this.userStarIv = userStarIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileRecommendFriendItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileRecommendFriendItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the returned view is the layout's own root; attaching, when asked
    // for, is done separately below.
    View root = inflater.inflate(R.layout.profile_recommend_friend_item_layout, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here, because addView is called on
      // parent directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileRecommendFriendItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    // For example, if only user_head_view is absent, the four lookups before it succeed and id
    // holds R.id.user_head_view at the break. user_name_tv and user_star_iv are then never looked
    // up.
    missingId: {
      id = R.id.follow_btn;
      // followBtn is typed as a TextView and ignoreBtn as an ImageView. If the layout gives either
      // id to a different view class, this assignment throws a ClassCastException before the null
      // check is reached.
      TextView followBtn = rootView.findViewById(id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.ignore_btn;
      ImageView ignoreBtn = rootView.findViewById(id);
      if (ignoreBtn == null) {
        break missingId;
      }

      id = R.id.user_description_tv;
      TextView userDescriptionTv = rootView.findViewById(id);
      if (userDescriptionTv == null) {
        break missingId;
      }

      id = R.id.user_fans_num_tv;
      TextView userFansNumTv = rootView.findViewById(id);
      if (userFansNumTv == null) {
        break missingId;
      }

      id = R.id.user_head_view;
      RoundedImageView userHeadView = rootView.findViewById(id);
      if (userHeadView == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = rootView.findViewById(id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.user_star_iv;
      ImageView userStarIv = rootView.findViewById(id);
      if (userStarIv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child lookup has succeeded. The field
      // order matches the constructor's parameter order.
      return new ProfileRecommendFriendItemLayoutBinding((LinearLayout) rootView, followBtn,
          ignoreBtn, userDescriptionTv, userFansNumTv, userHeadView, userNameTv, userStarIv);
    }
    // id still holds the id whose lookup failed, because each step stores its id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
