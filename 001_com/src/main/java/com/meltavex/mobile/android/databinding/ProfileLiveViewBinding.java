/*
 * Wraps the profile_live_view tree in typed fields for a close button, a no-wifi layout, a
 * SurfaceView, a background image and a text icon. inflate builds the tree from the layout and
 * passes its root to bind. bind looks up five views by ID in a fixed order and throws on the first
 * one that is missing. The root must be a FrameLayout and is exposed both through getRoot and
 * through profileLiveLayout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class ProfileLiveViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeLive;

  @NonNull
  public final FrameLayout noWifiLayout;

  @NonNull
  public final SurfaceView playViewKs;

  @NonNull
  public final AutoAttachRecyclingImageView playViewKsBg;

  /**
   * Same object as rootView, because bind takes it from the root itself rather than from an ID
   * lookup.
   */
  @NonNull
  public final FrameLayout profileLiveLayout;

  @NonNull
  public final TextView profileYellowIcon;

  private ProfileLiveViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeLive,
      @NonNull FrameLayout noWifiLayout, @NonNull SurfaceView playViewKs,
      @NonNull AutoAttachRecyclingImageView playViewKsBg, @NonNull FrameLayout profileLiveLayout,
      @NonNull TextView profileYellowIcon) {
    this.rootView = rootView;
    this.closeLive = closeLive;
    this.noWifiLayout = noWifiLayout;
    this.playViewKs = playViewKs;
    this.playViewKsBg = playViewKsBg;
    this.profileLiveLayout = profileLiveLayout;
    this.profileYellowIcon = profileYellowIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileLiveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileLiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach off gives the root layout params suited to parent, while the call
    // still returns the new root rather than the parent. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.profile_live_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileLiveViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Lookups run in field order, so when several views are absent only the first is named. For
    // example, if both no_wifi_layout and profile_yellow_icon are missing, the message names
    // no_wifi_layout.
    missingId: {
      id = R.id.close_live;
      ImageView closeLive = rootView.findViewById(id);
      if (closeLive == null) {
        break missingId;
      }

      id = R.id.no_wifi_layout;
      FrameLayout noWifiLayout = rootView.findViewById(id);
      if (noWifiLayout == null) {
        break missingId;
      }

      id = R.id.play_view_ks;
      SurfaceView playViewKs = rootView.findViewById(id);
      if (playViewKs == null) {
        break missingId;
      }

      id = R.id.play_view_ks_bg;
      AutoAttachRecyclingImageView playViewKsBg = rootView.findViewById(id);
      if (playViewKsBg == null) {
        break missingId;
      }

      // There is no lookup here, so id keeps play_view_ks_bg. If the root is not a FrameLayout,
      // this cast throws ClassCastException rather than the NullPointerException below.
      FrameLayout profileLiveLayout = (FrameLayout) rootView;

      id = R.id.profile_yellow_icon;
      TextView profileYellowIcon = rootView.findViewById(id);
      if (profileYellowIcon == null) {
        break missingId;
      }

      return new ProfileLiveViewBinding((FrameLayout) rootView, closeLive, noWifiLayout,
          playViewKs, playViewKsBg, profileLiveLayout, profileYellowIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
