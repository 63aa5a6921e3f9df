/*
 * Binds the profile_newsfeed_filter resource, a HorizontalScrollView that holds seven filter
 * TextViews: all, blog, live video, photo, share, short video and status. inflate builds the tree
 * and hands its root to bind. bind looks up each TextView by ID in that order, stops at the first
 * missing one and throws a NullPointerException naming it. The scroll view is both the root and
 * the profileFeedFilterLayout field, so getRoot and that field return the same object.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ProfileNewsfeedFilterBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final TextView profileFeedFilterAll;

  @NonNull
  public final TextView profileFeedFilterBlog;

  /**
   * Same object as rootView, taken from the root by a cast in bind rather than found by ID, so any
   * state change made through one is seen through the other.
   */
  @NonNull
  public final HorizontalScrollView profileFeedFilterLayout;

  @NonNull
  public final TextView profileFeedFilterLiveVideo;

  @NonNull
  public final TextView profileFeedFilterPhoto;

  @NonNull
  public final TextView profileFeedFilterShare;

  @NonNull
  public final TextView profileFeedFilterShortVideo;

  @NonNull
  public final TextView profileFeedFilterStatus;

  /**
   * The argument order must follow the bind call exactly: seven TextView parameters sit side by
   * side, and a swap would compile and bind the wrong view.
   */
  private ProfileNewsfeedFilterBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TextView profileFeedFilterAll, @NonNull TextView profileFeedFilterBlog,
      @NonNull HorizontalScrollView profileFeedFilterLayout,
      @NonNull TextView profileFeedFilterLiveVideo, @NonNull TextView profileFeedFilterPhoto,
      @NonNull TextView profileFeedFilterShare, @NonNull TextView profileFeedFilterShortVideo,
      @NonNull TextView profileFeedFilterStatus) {
    this.rootView = rootView;
    this.profileFeedFilterAll = profileFeedFilterAll;
    this.profileFeedFilterBlog = profileFeedFilterBlog;
    this.profileFeedFilterLayout = profileFeedFilterLayout;
    this.profileFeedFilterLiveVideo = profileFeedFilterLiveVideo;
    this.profileFeedFilterPhoto = profileFeedFilterPhoto;
    this.profileFeedFilterShare = profileFeedFilterShare;
    this.profileFeedFilterShortVideo = profileFeedFilterShortVideo;
    this.profileFeedFilterStatus = profileFeedFilterStatus;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileNewsfeedFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileNewsfeedFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams; the addView below does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_newsfeed_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileNewsfeedFilterBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order (all, blog, live video, photo, share, short video, status) decides which ID
    // the error names. For example, with photo and status both missing, the message names
    // profile_feed_filter_photo.
    missingId: {
      id = R.id.profile_feed_filter_all;
      TextView profileFeedFilterAll = rootView.findViewById(id);
      if (profileFeedFilterAll == null) {
        break missingId;
      }

      id = R.id.profile_feed_filter_blog;
      TextView profileFeedFilterBlog = rootView.findViewById(id);
      if (profileFeedFilterBlog == null) {
        break missingId;
      }

      // Sits between the blog and live-video lookups to keep the field order. It needs no null
      // check because it is the root, and the cast throws ClassCastException if the root is not a
      // HorizontalScrollView.
      HorizontalScrollView profileFeedFilterLayout = (HorizontalScrollView) rootView;

      id = R.id.profile_feed_filter_live_video;
      TextView profileFeedFilterLiveVideo = rootView.findViewById(id);
      if (profileFeedFilterLiveVideo == null) {
        break missingId;
      }

      id = R.id.profile_feed_filter_photo;
      TextView profileFeedFilterPhoto = rootView.findViewById(id);
      if (profileFeedFilterPhoto == null) {
        break missingId;
      }

      id = R.id.profile_feed_filter_share;
      TextView profileFeedFilterShare = rootView.findViewById(id);
      if (profileFeedFilterShare == null) {
        break missingId;
      }

      id = R.id.profile_feed_filter_short_video;
      TextView profileFeedFilterShortVideo = rootView.findViewById(id);
      if (profileFeedFilterShortVideo == null) {
        break missingId;
      }

      id = R.id.profile_feed_filter_status;
      TextView profileFeedFilterStatus = rootView.findViewById(id);
      if (profileFeedFilterStatus == null) {
        break missingId;
      }

      // Reached only after all seven TextViews were found; the root appears twice, as rootView and
      // as profileFeedFilterLayout.
      return new ProfileNewsfeedFilterBinding((HorizontalScrollView) rootView, profileFeedFilterAll,
          profileFeedFilterBlog, profileFeedFilterLayout, profileFeedFilterLiveVideo,
          profileFeedFilterPhoto, profileFeedFilterShare, profileFeedFilterShortVideo,
          profileFeedFilterStatus);
    }
    // Converts the failing integer ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
