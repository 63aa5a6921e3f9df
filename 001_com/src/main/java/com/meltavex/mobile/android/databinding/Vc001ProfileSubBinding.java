/*
 * Binds the vc_0_0_1_profile_sub layout, a FrameLayout holding two ViewStubs and two list views,
 * to typed fields. inflate creates the tree and hands it to bind, while bind alone serves a tree
 * that already exists. Both return an instance only when all four views are found, so every public
 * field is set. The newsFeedListView field is read from the listview ID, not from an ID matching
 * its own name.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.ProfileListView;
import com.meltavex.mobile.android.view.NewsFeedScrollOverListView;

public final class Vc001ProfileSubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Kept as the ViewStub found at bind time. Inflating a stub replaces it in its parent, so this
   * field and feedFilterTopForMe keep pointing at the stubs rather than at what they inflate into.
   */
  @NonNull
  public final ViewStub feedFilterTop;

  @NonNull
  public final ViewStub feedFilterTopForMe;

  @NonNull
  public final NewsFeedScrollOverListView newsFeedListView;

  @NonNull
  public final ProfileListView profileFeedListView;

  private Vc001ProfileSubBinding(@NonNull FrameLayout rootView, @NonNull ViewStub feedFilterTop,
      @NonNull ViewStub feedFilterTopForMe, @NonNull NewsFeedScrollOverListView newsFeedListView,
      @NonNull ProfileListView profileFeedListView) {
    this.rootView = rootView;
    this.feedFilterTop = feedFilterTop;
    this.feedFilterTopForMe = feedFilterTopForMe;
    this.newsFeedListView = newsFeedListView;
    this.profileFeedListView = profileFeedListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ProfileSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001ProfileSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attaching is done separately below.
    // attachToParent true with a null parent therefore fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.vc_0_0_1_profile_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ProfileSubBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and break out on the first null, so the message names only the
    // first missing ID. For example, if both feed_filter_top_for_me and listview are absent, only
    // feed_filter_top_for_me is reported.
    missingId: {
      id = R.id.feed_filter_top;
      ViewStub feedFilterTop = (ViewStub) rootView.findViewById(id);
      if (feedFilterTop == null) {
        break missingId;
      }

      id = R.id.feed_filter_top_for_me;
      ViewStub feedFilterTopForMe = (ViewStub) rootView.findViewById(id);
      if (feedFilterTopForMe == null) {
        break missingId;
      }

      id = R.id.listview;
      // If a view under this ID has another class, the cast throws ClassCastException rather than
      // reaching the missing-view message.
      NewsFeedScrollOverListView newsFeedListView =
          (NewsFeedScrollOverListView) rootView.findViewById(id);
      if (newsFeedListView == null) {
        break missingId;
      }

      id = R.id.profile_feed_list_view;
      ProfileListView profileFeedListView = (ProfileListView) rootView.findViewById(id);
      if (profileFeedListView == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException after all
      // four lookups have succeeded.
      return new Vc001ProfileSubBinding((FrameLayout) rootView, feedFilterTop, feedFilterTopForMe,
          newsFeedListView, profileFeedListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
