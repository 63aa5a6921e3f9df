/*
 * Holds typed references to the profile_sub_newsfeed_filter_too_layout layout, rooted at a
 * LinearLayout, including a nested ProfileSubNewsfeedFragmentForAblumBinding. bind looks up four
 * ids in order. For the album tab, it finds the view and then calls that class's bind. If a view
 * inside the nested layout is missing, the exception comes from the nested bind and names the
 * inner id. The outer root also serves as subFeedFilterTopLayout.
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

public final class ProfileSubNewsfeedFilterTooLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedFilterText;

  @NonNull
  public final TextView headerName;

  /**
   * This field holds a binding, not a View. It wraps the view found under profile_album_tab_top,
   * and its getRoot returns that view.
   */
  @NonNull
  public final ProfileSubNewsfeedFragmentForAblumBinding albumTab;

  @NonNull
  public final View filterBottomLine;

  @NonNull
  public final LinearLayout subFeedFilterTopLayout;

  private ProfileSubNewsfeedFilterTooLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView feedFilterText, @NonNull TextView headerName,
      @NonNull ProfileSubNewsfeedFragmentForAblumBinding albumTab,
      @NonNull View filterBottomLine, @NonNull LinearLayout subFeedFilterTopLayout) {
    this.rootView = rootView;
    this.feedFilterText = feedFilterText;
    this.headerName = headerName;
    this.albumTab = albumTab;
    this.filterBottomLine = filterBottomLine;
    this.subFeedFilterTopLayout = subFeedFilterTopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSubNewsfeedFilterTooLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSubNewsfeedFilterTooLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind receives this layout's LinearLayout root and not the parent.
    View root = inflater.inflate(R.layout.profile_sub_newsfeed_filter_too_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSubNewsfeedFilterTooLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // The field names differ from their ids: feedFilterText is found under
      // profile_2015_feed_filter_text_top and headerName under profile_2015_header_name_top.
      id = R.id.profile_2015_feed_filter_text_top;
      TextView feedFilterText = rootView.findViewById(id);
      if (feedFilterText == null) {
        break missingId;
      }

      id = R.id.profile_2015_header_name_top;
      TextView headerName = rootView.findViewById(id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.profile_album_tab_top;
      View albumTab = rootView.findViewById(id);
      if (albumTab == null) {
        break missingId;
      }
      // The found view must itself be a LinearLayout that contains profile_album_text and
      // profile_to_album_fragment. If either is missing, the nested bind throws with that inner
      // id, and profile_filter_bottom_line is never checked.
      ProfileSubNewsfeedFragmentForAblumBinding binding_albumTab = ProfileSubNewsfeedFragmentForAblumBinding.bind(albumTab);

      id = R.id.profile_filter_bottom_line;
      View filterBottomLine = rootView.findViewById(id);
      if (filterBottomLine == null) {
        break missingId;
      }

      // No lookup is done; the root is cast, so this field and getRoot return the same object.
      LinearLayout subFeedFilterTopLayout = (LinearLayout) rootView;

      return new ProfileSubNewsfeedFilterTooLayoutBinding((LinearLayout) rootView, feedFilterText,
          headerName, binding_albumTab, filterBottomLine, subFeedFilterTopLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
