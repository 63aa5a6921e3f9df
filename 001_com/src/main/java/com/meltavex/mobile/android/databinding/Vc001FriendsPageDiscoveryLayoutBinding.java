/*
 * Holds typed references to a layout whose root is a FrameLayout wrapping one ScrollOverListView,
 * so callers need not search the tree again. Either inflate overload loads the layout resource and
 * passes the new root to bind. Callers may also call bind directly on a view inflated elsewhere.
 * bind throws if the list view is absent.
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

public final class Vc001FriendsPageDiscoveryLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollOverListView pageDiscoveryListView;

  private Vc001FriendsPageDiscoveryLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollOverListView pageDiscoveryListView) {
    this.rootView = rootView;
    this.pageDiscoveryListView = pageDiscoveryListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001FriendsPageDiscoveryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001FriendsPageDiscoveryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // left to the explicit addView below, so a null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.vc_0_0_1_friends_page_discovery_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001FriendsPageDiscoveryLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      ScrollOverListView pageDiscoveryListView = rootView.findViewById(R.id.page_discovery_list_view);
      if (pageDiscoveryListView == null) {
        id = R.id.page_discovery_list_view;
        break missingId;
      }

      // The cast assumes the root is a FrameLayout. A root of any other type throws
      // ClassCastException, and that check happens only after the list view was found.
      return new Vc001FriendsPageDiscoveryLayoutBinding((FrameLayout) rootView, pageDiscoveryListView
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
