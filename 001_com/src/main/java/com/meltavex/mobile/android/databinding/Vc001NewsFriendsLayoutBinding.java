/*
 * Binds a layout that holds one friends list. inflate loads R.layout.vc_0_0_1_news_friends_layout
 * and hands the root to bind. bind finds the required NewsFriendsListView and wraps it together
 * with the root, or throws an exception that names the missing ID.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.search.NewsFriendsListView;

public final class Vc001NewsFriendsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NewsFriendsListView newsFriendList;

  private Vc001NewsFriendsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull NewsFriendsListView newsFriendList) {
    this.rootView = rootView;
    this.newsFriendList = newsFriendList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001NewsFriendsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001NewsFriendsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.vc_0_0_1_news_friends_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001NewsFriendsLayoutBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that is reported.
    int id;
    missingId: {
      id = R.id.news_friend_list;
      NewsFriendsListView newsFriendList = rootView.findViewById(id);
      if (newsFriendList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new Vc001NewsFriendsLayoutBinding((FrameLayout) rootView, newsFriendList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
