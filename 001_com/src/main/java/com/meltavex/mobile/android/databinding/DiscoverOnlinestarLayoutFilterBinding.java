/*
 * Binds R.layout.discover_onlinestar_layout_filter, a LinearLayout holding a divider and an
 * HListView, to typed references. inflate loads the layout and calls bind, which checks both views
 * in order and throws a NullPointerException naming the first missing ID.
 * DiscoverOnlinestarLayoutBinding.bind also calls bind directly on the included view, so that view
 * must be a LinearLayout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;

public final class DiscoverOnlinestarLayoutFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final HListView list;

  private DiscoverOnlinestarLayoutFilterBinding(@NonNull LinearLayout rootView,
      @NonNull View discoverOnlinestarDivider, @NonNull HListView discoverOnlinestarList) {
    this.root = rootView;
    this.divider = discoverOnlinestarDivider;
    this.list = discoverOnlinestarList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DiscoverOnlinestarLayoutFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverOnlinestarLayoutFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, since addView is then called on it.
    View root = inflater.inflate(R.layout.discover_onlinestar_layout_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverOnlinestarLayoutFilterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The divider is checked before the list, so when both are absent the message names
    // discover_onlinestar_divider.
    missingId: {
      id = R.id.discover_onlinestar_divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_list;
      HListView list = (HListView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout; a differently typed root throws
      // ClassCastException.
      return new DiscoverOnlinestarLayoutFilterBinding((LinearLayout) rootView, divider, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
