/*
 * Wraps the vc_0_0_1_friends_page_list_layout tree, a FrameLayout root with one
 * ScrollOverListView. inflate hands the root to bind, which looks up the list by the id
 * v6_0_focus_members_list_view and stores it in focusMembersListView. A missing list ends in a
 * NullPointerException carrying that id's resource name.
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

public final class Vc001FriendsPageListLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field name differs from its id: it holds the view found at v6_0_focus_members_list_view.
   */
  @NonNull
  public final ScrollOverListView focusMembersListView;

  private Vc001FriendsPageListLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollOverListView v60FocusMembersListView) {
    this.rootView = rootView;
    this.focusMembersListView = v60FocusMembersListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001FriendsPageListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001FriendsPageListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.vc_0_0_1_friends_page_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001FriendsPageListLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.v6_0_focus_members_list_view;
      ScrollOverListView focusMembersListView = rootView.findViewById(id);
      if (focusMembersListView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new Vc001FriendsPageListLayoutBinding((FrameLayout) rootView, focusMembersListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
