/*
 * Holds typed references to the views of profile_live_aggregate_single_view, a LinearLayout root
 * with twelve required descendants. inflate creates the tree and passes it to bind. bind can also
 * be called on a view found inside a larger layout, as the aggregate item binding does for each of
 * its two line views. bind looks up each child by ID, stops at the first one missing and throws,
 * so every field of a constructed instance is non-null.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.TopRoundedImageView;

public final class ProfileLiveAggregateSingleViewBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; bind casts the passed view to LinearLayout, so whatever view is
   * passed to bind must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TopRoundedImageView coverImage;

  @NonNull
  public final RelativeLayout coverImageLayout;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final RelativeLayout deleteLayout;

  @NonNull
  public final RelativeLayout feedHotLiveLayout;

  @NonNull
  public final TextView liveVideoState;

  @NonNull
  public final TextView liveWatchCount;

  @NonNull
  public final TextView liveWatchCountText;

  @NonNull
  public final TextView tagNameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final RelativeLayout userInfoLayout;

  /**
   * Private, so the only way to get an instance is through bind or inflate, after every child has
   * been found.
   */
  private ProfileLiveAggregateSingleViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cityText, @NonNull TopRoundedImageView coverImage,
      @NonNull RelativeLayout coverImageLayout, @NonNull ImageView deleteBtn,
      @NonNull RelativeLayout deleteLayout, @NonNull RelativeLayout feedHotLiveLayout,
      @NonNull TextView liveVideoState, @NonNull TextView liveWatchCount,
      @NonNull TextView liveWatchCountText, @NonNull TextView tagNameText,
      @NonNull TextView timeText, @NonNull RelativeLayout userInfoLayout) {
    this.rootView = rootView;
    this.cityText = cityText;
    this.coverImage = coverImage;
    this.coverImageLayout = coverImageLayout;
    this.deleteBtn = deleteBtn;
    this.deleteLayout = deleteLayout;
    this.feedHotLiveLayout = feedHotLiveLayout;
    this.liveVideoState = liveVideoState;
    this.liveWatchCount = liveWatchCount;
    this.liveWatchCountText = liveWatchCountText;
    this.tagNameText = tagNameText;
    this.timeText = timeText;
    this.userInfoLayout = userInfoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileLiveAggregateSingleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileLiveAggregateSingleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater returns this layout's root. If attachToParent is true,
    // the root is added to parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.profile_live_aggregate_single_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileLiveAggregateSingleViewBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The twelve lookups run in this fixed order, and the first null result breaks out with id
    // naming it. For example, if timeText and user_info_layout were both absent, the exception
    // would report timeText.
    missingId: {
      id = R.id.cityText;
      TextView cityText = rootView.findViewById(id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.coverImage;
      TopRoundedImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      // coverImage_layout is a separate ID from coverImage, and bind requires both views to exist.
      id = R.id.coverImage_layout;
      RelativeLayout coverImageLayout = rootView.findViewById(id);
      if (coverImageLayout == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      ImageView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      RelativeLayout deleteLayout = rootView.findViewById(id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.feed_hot_live_layout;
      RelativeLayout feedHotLiveLayout = rootView.findViewById(id);
      if (feedHotLiveLayout == null) {
        break missingId;
      }

      id = R.id.liveVideoState;
      TextView liveVideoState = rootView.findViewById(id);
      if (liveVideoState == null) {
        break missingId;
      }

      id = R.id.live_watch_count;
      TextView liveWatchCount = rootView.findViewById(id);
      if (liveWatchCount == null) {
        break missingId;
      }

      id = R.id.live_watch_count_text;
      TextView liveWatchCountText = rootView.findViewById(id);
      if (liveWatchCountText == null) {
        break missingId;
      }

      id = R.id.tagNameText;
      TextView tagNameText = rootView.findViewById(id);
      if (tagNameText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      RelativeLayout userInfoLayout = rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      // The root cast runs only after all twelve lookups succeed; a root of another type throws
      // ClassCastException instead of the missing-view exception.
      return new ProfileLiveAggregateSingleViewBinding((LinearLayout) rootView, cityText, coverImage,
          coverImageLayout, deleteBtn, deleteLayout, feedHotLiveLayout, liveVideoState,
          liveWatchCount, liveWatchCountText, tagNameText, timeText, userInfoLayout);
    }
    // Turns the failed ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
