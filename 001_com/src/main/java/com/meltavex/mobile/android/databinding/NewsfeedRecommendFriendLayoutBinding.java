/*
 * Wraps the newsfeed_recommend_friend_layout layout, a FrameLayout root holding two image buttons,
 * a rounded image and three text views. inflate builds the tree, and bind finds all six children
 * by id. Only when every lookup succeeds does bind pass them to the private constructor; otherwise
 * it throws NullPointerException naming the first missing id. Callers read the views through the
 * final public fields, which are set once.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class NewsfeedRecommendFriendLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton deleteRecommendFriend;

  @NonNull
  public final ImageButton follow;

  /**
   * findViewById's result is cast to the declared type on assignment, so a view of a different
   * class at recommend_friend_image makes bind throw ClassCastException instead of reporting it
   * missing.
   */
  @NonNull
  public final RoundedImageView recommendFriendImage;

  @NonNull
  public final TextView recommendFriendName;

  @NonNull
  public final TextView recommentFriendDes1;

  @NonNull
  public final TextView recommentFriendDes2;

  private NewsfeedRecommendFriendLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton deleteRecommendFriend, @NonNull ImageButton follow,
      @NonNull RoundedImageView recommendFriendImage, @NonNull TextView recommendFriendName,
      @NonNull TextView recommentFriendDes1, @NonNull TextView recommentFriendDes2) {
    this.rootView = rootView;
    this.deleteRecommendFriend = deleteRecommendFriend;
    this.follow = follow;
    this.recommendFriendImage = recommendFriendImage;
    this.recommendFriendName = recommendFriendName;
    this.recommentFriendDes1 = recommentFriendDes1;
    this.recommentFriendDes2 = recommentFriendDes2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedRecommendFriendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, the root carries no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedRecommendFriendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the FrameLayout root as the returned view, which bind casts and
    // searches.
    View root = inflater.inflate(R.layout.newsfeed_recommend_friend_layout, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true, as it is used unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedRecommendFriendLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // Lookups follow this order: delete button, follow button, image, name, then the two
      // description texts. For example, if only recomment_friend_des2 is absent, the first five
      // succeed and that id is reported.
      id = R.id.delete_recommend_friend;
      ImageButton deleteRecommendFriend = rootView.findViewById(id);
      if (deleteRecommendFriend == null) {
        break missingId;
      }

      id = R.id.follow;
      ImageButton follow = rootView.findViewById(id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.recommend_friend_image;
      RoundedImageView recommendFriendImage = rootView.findViewById(id);
      if (recommendFriendImage == null) {
        break missingId;
      }

      id = R.id.recommend_friend_name;
      TextView recommendFriendName = rootView.findViewById(id);
      if (recommendFriendName == null) {
        break missingId;
      }

      id = R.id.recomment_friend_des1;
      TextView recommentFriendDes1 = rootView.findViewById(id);
      if (recommentFriendDes1 == null) {
        break missingId;
      }

      id = R.id.recomment_friend_des2;
      TextView recommentFriendDes2 = rootView.findViewById(id);
      if (recommentFriendDes2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated or given root is not a FrameLayout.
      return new NewsfeedRecommendFriendLayoutBinding((FrameLayout) rootView,
          deleteRecommendFriend, follow, recommendFriendImage, recommendFriendName,
          recommentFriendDes1, recommentFriendDes2);
    }
    // id still holds the id whose lookup failed, and getResourceName makes it readable for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
