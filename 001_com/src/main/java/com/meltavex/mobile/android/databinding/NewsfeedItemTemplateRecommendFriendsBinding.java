/*
 * Wraps the newsfeed_item_template_recommend_friends layout, holding two ImageViews, the plug bar
 * text view and an HListView together with the NewsfeedItemLayout root. inflate creates the layout
 * and passes it to bind. bind resolves the four children in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. The fields let item code reach these
 * views without searching the tree again.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedItemLayout;
import com.meltavex.mobile.android.view.CompoundDrawablesTextView;

public final class NewsfeedItemTemplateRecommendFriendsBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout root;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView recommendFriendMore;

  /**
   * Where the other item layouts bind a plug bar stub, this one binds a CompoundDrawablesTextView
   * directly under R.id.plug_bar_text.
   */
  @NonNull
  public final CompoundDrawablesTextView plugBarText;

  @NonNull
  public final HListView recommendFriendList;

  private NewsfeedItemTemplateRecommendFriendsBinding(@NonNull NewsfeedItemLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull ImageView recommendFriendMore,
      @NonNull CompoundDrawablesTextView plugBarText, @NonNull HListView recommendFriendList) {
    this.root = rootView;
    this.deleteIcon = deleteIcon;
    this.recommendFriendMore = recommendFriendMore;
    this.plugBarText = plugBarText;
    this.recommendFriendList = recommendFriendList;
  }

  @Override
  @NonNull
  public NewsfeedItemLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewsfeedItemTemplateRecommendFriendsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemTemplateRecommendFriendsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true with a null parent, addView is called on null and fails. Callers
    // that attach must supply a parent.
    View root = inflater.inflate(R.layout.newsfeed_item_template_recommend_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateRecommendFriendsBinding bind(@NonNull View rootView) {
    // 要绑定的资源集合.
    int id;
    missingId: {
      // The lookup order fixes which ID is reported: if both icons are missing, the message names
      // R.id.deleteIcon.
      id = R.id.deleteIcon;
      ImageView deleteIcon = rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.newsfeed_recommend_friend_more;
      ImageView recommendFriendMore = rootView.findViewById(id);
      if (recommendFriendMore == null) {
        break missingId;
      }

      id = R.id.plug_bar_text;
      CompoundDrawablesTextView plugBarText = rootView.findViewById(id);
      if (plugBarText == null) {
        break missingId;
      }

      id = R.id.recommendFriendList;
      // The found view is cast to HListView, so a different view class under this ID throws
      // ClassCastException.
      HListView recommendFriendList = rootView.findViewById(id);
      if (recommendFriendList == null) {
        break missingId;
      }

      return new NewsfeedItemTemplateRecommendFriendsBinding((NewsfeedItemLayout) rootView,
          deleteIcon, recommendFriendMore, plugBarText, recommendFriendList);
    }
    // getResourceName turns the integer id into its full package:type/entry name, which makes the
    // message identify the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
