/*
 * Binds the friends-list screen: a FrameLayout root with a ScrollOverListView, a title TextView, a
 * divider ImageView and a ViewStub. bind looks up the four ids in order and throws on the first
 * that is missing. Both inflate overloads end in bind, so any returned binding holds all four
 * views.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class V501ContactGetFriendsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the app's ScrollOverListView. Another class under getfriends_list fails the implicit
   * cast in bind.
   */
  @NonNull
  public final ScrollOverListView friendsList;

  @NonNull
  public final TextView friendsTitle;

  @NonNull
  public final ImageView searchDivider;

  /**
   * Holds the ViewStub itself, not any view it inflates. Its id shares its name with the layout
   * that V501ContactEmptyLogoBinding inflates.
   */
  @NonNull
  public final ViewStub emptyLogoStub;

  private V501ContactGetFriendsBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollOverListView friendsList, @NonNull TextView friendsTitle,
      @NonNull ImageView searchDivider, @NonNull ViewStub emptyLogoStub) {
    this.rootView = rootView;
    this.friendsList = friendsList;
    this.friendsTitle = friendsTitle;
    this.searchDivider = searchDivider;
    this.emptyLogoStub = emptyLogoStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V501ContactGetFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not resolved and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V501ContactGetFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root bind expects. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.v5_0_1_contact_get_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V501ContactGetFriendsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.getfriends_list;
      ScrollOverListView friendsList = rootView.findViewById(id);
      if (friendsList == null) {
        break missingId;
      }

      id = R.id.getfriends_title;
      TextView friendsTitle = rootView.findViewById(id);
      if (friendsTitle == null) {
        break missingId;
      }

      id = R.id.search_divider;
      ImageView searchDivider = rootView.findViewById(id);
      if (searchDivider == null) {
        break missingId;
      }

      id = R.id.v5_0_1_contact_empty_logo;
      // The stub must still be in the tree when bind runs. ViewStub.inflate removes the stub from
      // its parent, so a tree bound after that finds this id only if the inflated view carries it.
      ViewStub emptyLogoStub = rootView.findViewById(id);
      if (emptyLogoStub == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all four views are found.
      return new V501ContactGetFriendsBinding((FrameLayout) rootView, friendsList, friendsTitle,
          searchDivider, emptyLogoStub);
    }
    // For example, if search_divider is missing, id still holds R.id.search_divider and the
    // message names it; the stub lookup is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
