/*
 * Binds the newsfeed_item_region_live layout, whose root is a FrameLayout, to typed fields. Five
 * of them come from id lookups, and newsfeedLiveRegion is the root itself. The inflate overloads
 * build the tree and pass it to bind. bind either returns a complete binding or throws an
 * exception that names the first id it could not find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.view.SelectorImageView;

public final class NewsfeedItemRegionLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoAttachRecyclingImageView liveCover;

  @NonNull
  public final RelativeLayout liveLayout;

  @NonNull
  public final TextView liveTime;

  @NonNull
  public final SelectorImageView liveVideoPlay;

  /**
   * Refers to the same object as rootView and getRoot(), so changes made through either name
   * affect one view.
   */
  @NonNull
  public final FrameLayout newsfeedLiveRegion;

  @NonNull
  public final TextView newsfeedLiveVideoIcon;

  private NewsfeedItemRegionLiveBinding(@NonNull FrameLayout rootView,
      @NonNull AutoAttachRecyclingImageView liveCover, @NonNull RelativeLayout liveLayout,
      @NonNull TextView liveTime, @NonNull SelectorImageView liveVideoPlay,
      @NonNull FrameLayout newsfeedLiveRegion, @NonNull TextView newsfeedLiveVideoIcon) {
    this.rootView = rootView;
    this.liveCover = liveCover;
    this.liveLayout = liveLayout;
    this.liveTime = liveTime;
    this.liveVideoPlay = liveVideoPlay;
    this.newsfeedLiveRegion = newsfeedLiveRegion;
    this.newsfeedLiveVideoIcon = newsfeedLiveVideoIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemRegionLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemRegionLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the layout itself; parent, when present, only supplies
    // layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.newsfeed_item_region_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemRegionLiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookups stop at the first null, and the code after the block reports that id; the
    // root-derived newsfeedLiveRegion sits among them but can never cause a break.
    missingId: {
      id = R.id.live_cover;
      AutoAttachRecyclingImageView liveCover = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (liveCover == null) {
        break missingId;
      }

      id = R.id.live_layout;
      RelativeLayout liveLayout = (RelativeLayout) rootView.findViewById(id);
      if (liveLayout == null) {
        break missingId;
      }

      id = R.id.live_time;
      TextView liveTime = (TextView) rootView.findViewById(id);
      if (liveTime == null) {
        break missingId;
      }

      id = R.id.live_video_play;
      SelectorImageView liveVideoPlay = (SelectorImageView) rootView.findViewById(id);
      if (liveVideoPlay == null) {
        break missingId;
      }

      // No lookup is done here: the root is cast directly, so it cannot be missing, and a root of
      // another class throws ClassCastException before newsfeed_live_video_icon is checked.
      FrameLayout newsfeedLiveRegion = (FrameLayout) rootView;

      id = R.id.newsfeed_live_video_icon;
      TextView newsfeedLiveVideoIcon = (TextView) rootView.findViewById(id);
      if (newsfeedLiveVideoIcon == null) {
        break missingId;
      }

      return new NewsfeedItemRegionLiveBinding((FrameLayout) rootView, liveCover, liveLayout,
          liveTime, liveVideoPlay, newsfeedLiveRegion, newsfeedLiveVideoIcon);
    }
    // getResourceName turns the saved int id back into its resource name so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
