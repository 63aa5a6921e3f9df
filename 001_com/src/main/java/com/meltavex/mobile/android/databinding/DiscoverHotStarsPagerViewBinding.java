/*
 * Binds the discover_hot_stars_pager_view layout, a FrameLayout root around one
 * ScrollOverListView, and exposes that list as friendList. Each inflate path ends in bind, which
 * looks up news_friend_list and throws a NullPointerException naming the id when it is absent.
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
import com.meltavex.mobile.android.view.ScrollOverListView;

/**
 * 热门明星页面list.
 *
 */
public final class DiscoverHotStarsPagerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollOverListView friendList;

  /**
   * The child found under news_friend_list is stored as friendList.
   */
  private DiscoverHotStarsPagerViewBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollOverListView newsFriendList) {
    this.rootView = rootView;
    this.friendList = newsFriendList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverHotStarsPagerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverHotStarsPagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps parent's layout params on the root;
    // attachToParent set to true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.discover_hot_stars_pager_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverHotStarsPagerViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.news_friend_list;
      ScrollOverListView newsFriendList = rootView.findViewById(id);
      if (newsFriendList == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though the
      // list was found.
      return new DiscoverHotStarsPagerViewBinding((FrameLayout) rootView, newsFriendList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
