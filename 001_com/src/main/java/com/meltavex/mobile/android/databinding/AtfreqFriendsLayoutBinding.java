/*
 * Binds the atfreq_friends_layout view tree to typed fields: the LinearLayout root, a TextView
 * found at at_friend_empty and an HListView found at at_list. inflate builds the tree and passes
 * it to bind. bind checks the two IDs in that order and throws a NullPointerException naming the
 * first one it cannot find.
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
import com.meltavex.mobile.android.friends.at.view.HListView;

public final class AtfreqFriendsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView atFriendEmpty;

  @NonNull
  public final LinearLayout atFriendLayout;

  @NonNull
  public final HListView atList;

  private AtfreqFriendsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView atFriendEmpty, @NonNull LinearLayout atFriendLayout,
      @NonNull HListView atList) {
    this.root = rootView;
    this.atFriendEmpty = atFriendEmpty;
    this.atFriendLayout = atFriendLayout;
    this.atList = atList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AtfreqFriendsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtfreqFriendsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that container.
    // Attaching happens only through addView, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.atfreq_friends_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtfreqFriendsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.at_friend_empty;
      TextView atFriendEmpty = rootView.findViewById(R.id.at_friend_empty);
      if (atFriendEmpty == null) {
        break missingId;
      }

      // atFriendLayout is the root itself, so it and getRoot() return the same object and no
      // lookup or null check is needed.
      LinearLayout atFriendLayout = (LinearLayout) rootView;

      id = R.id.at_list;
      HListView atList = rootView.findViewById(R.id.at_list);
      if (atList == null) {
        break missingId;
      }

      return new AtfreqFriendsLayoutBinding((LinearLayout) rootView, atFriendEmpty, atFriendLayout,
          atList);
    }
    // id still holds whichever of the two IDs failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
