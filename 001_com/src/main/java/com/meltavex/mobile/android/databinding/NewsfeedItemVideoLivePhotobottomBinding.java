/*
 * Wraps the newsfeed_item_video_live_photobottom layout, whose root is a RelativeLayout. inflate
 * builds the tree and bind finds four TextViews by id before constructing the binding. The root
 * also serves as newsfeedLiveRegion, so that field and getRoot return the same object, and it
 * needs no lookup of its own.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class NewsfeedItemVideoLivePhotobottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView feedItemLiveAudience;

  @NonNull
  public final TextView feedItemLiveWatch;

  @NonNull
  public final TextView feedItemTxtType;

  /**
   * Holds the same object as rootView, set from the root in bind.
   */
  @NonNull
  public final RelativeLayout newsfeedLiveRegion;

  /**
   * Filled from the view with id time_lenght, passed in through the timeLenght parameter.
   */
  @NonNull
  public final TextView timeLength;

  private NewsfeedItemVideoLivePhotobottomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView feedItemLiveAudience, @NonNull TextView feedItemLiveWatch,
      @NonNull TextView feedItemTxtType, @NonNull RelativeLayout newsfeedLiveRegion,
      @NonNull TextView timeLenght) {
    this.rootView = rootView;
    this.feedItemLiveAudience = feedItemLiveAudience;
    this.feedItemLiveWatch = feedItemLiveWatch;
    this.feedItemTxtType = feedItemTxtType;
    this.newsfeedLiveRegion = newsfeedLiveRegion;
    this.timeLength = timeLenght;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemVideoLivePhotobottomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemVideoLivePhotobottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the RelativeLayout root rather than the parent.
    View root = inflater.inflate(R.layout.newsfeed_item_video_live_photobottom, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemVideoLivePhotobottomBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // The audience view is checked first. A layout lacking both it and time_lenght reports
      // feed_item_live_audience.
      id = R.id.feed_item_live_audience;
      TextView feedItemLiveAudience = rootView.findViewById(id);
      if (feedItemLiveAudience == null) {
        break missingId;
      }

      id = R.id.feed_item_live_watch;
      TextView feedItemLiveWatch = rootView.findViewById(id);
      if (feedItemLiveWatch == null) {
        break missingId;
      }

      id = R.id.feed_item_txt_type;
      TextView feedItemTxtType = rootView.findViewById(id);
      if (feedItemTxtType == null) {
        break missingId;
      }

      // There is no lookup and no null check here, since the region is the root itself. It
      // therefore can never be reported as missing; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      RelativeLayout newsfeedLiveRegion = (RelativeLayout) rootView;

      // Checked last, so time_lenght is reported only when the three other text views were found.
      id = R.id.time_lenght;
      TextView timeLength = rootView.findViewById(id);
      if (timeLength == null) {
        break missingId;
      }

      return new NewsfeedItemVideoLivePhotobottomBinding((RelativeLayout) rootView,
          feedItemLiveAudience, feedItemLiveWatch, feedItemTxtType, newsfeedLiveRegion, timeLength);
    }
    // id holds the id whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
