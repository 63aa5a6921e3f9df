/*
 * Inflates news_friend_title_item_layout, a title row whose LinearLayout root holds a divider
 * ImageView and a TextView. bind looks up the two children and reuses the root as
 * frientTitleLayout, so that field and getRoot return the same view.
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

public final class NewsFriendTitleItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commonFriendsItemDivider;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout frientTitleLayout;

  @NonNull
  public final TextView newsFriendTextView;

  private NewsFriendTitleItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView commonFriendsItemDivider, @NonNull LinearLayout frientTitleLayout,
      @NonNull TextView newsFriendTextView) {
    this.rootView = rootView;
    this.commonFriendsItemDivider = commonFriendsItemDivider;
    this.frientTitleLayout = frientTitleLayout;
    this.newsFriendTextView = newsFriendTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFriendTitleItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFriendTitleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, so the inflater always receives false.
    View root = inflater.inflate(R.layout.news_friend_title_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFriendTitleItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The divider is looked up first. If it is missing, the text view is never searched and the
      // message names common_friends_item_divider.
      id = R.id.common_friends_item_divider;
      ImageView commonFriendsItemDivider = rootView.findViewById(id);
      if (commonFriendsItemDivider == null) {
        break missingId;
      }

      // Placed between the two lookups and does not touch id, because the root needs no search. A
      // failure after this line can only name news_friend_textView.
      LinearLayout frientTitleLayout = (LinearLayout) rootView;

      id = R.id.news_friend_textView;
      TextView newsFriendTextView = rootView.findViewById(id);
      if (newsFriendTextView == null) {
        break missingId;
      }

      return new NewsFriendTitleItemLayoutBinding((LinearLayout) rootView, commonFriendsItemDivider,
          frientTitleLayout, newsFriendTextView);
    }
    // Converts whichever of the two child ids failed into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
