/*
 * Binds the discover_hot_stars_header layout, a LinearLayout root with one HListView child, to the
 * tagList field. Both inflate overloads route through bind, which finds tag_list_view by id and
 * throws a NullPointerException naming that id if it is absent.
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

/**
 *热门明星页面TabBar.
 *
 */
public final class DiscoverHotStarsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HListView tagList;

  private DiscoverHotStarsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull HListView tagListView) {
    this.rootView = rootView;
    this.tagList = tagListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverHotStarsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverHotStarsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attach set to false gives the root parent's layout params;
    // the explicit addView then requires a non-null parent.
    View root = inflater.inflate(R.layout.discover_hot_stars_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverHotStarsHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tag_list_view;
      HListView tagListView = rootView.findViewById(id);
      if (tagListView == null) {
        break missingId;
      }

      // tag_list_view is the only lookup, so any layout with that child and a LinearLayout root
      // binds. A root of another type fails this cast with ClassCastException.
      return new DiscoverHotStarsHeaderBinding((LinearLayout) rootView, tagListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
