/*
 * Binds the tv_live_room_over_info layout: a FrameLayout root with a back TextView and a cover
 * image inside a RelativeLayout, plus a second RelativeLayout. inflate builds the tree and passes
 * it to bind. bind resolves four required ids in order and throws on the first that is absent;
 * otherwise it returns a binding whose fields reference those views.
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

public final class TvLiveRoomOverInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView backBtn;

  /**
   * Typed as the app's AutoAttachRecyclingImageView. Another class under cover_image fails the
   * implicit cast when bind assigns it.
   */
  @NonNull
  public final AutoAttachRecyclingImageView coverImage;

  @NonNull
  public final RelativeLayout coverImageLayout;

  @NonNull
  public final RelativeLayout livePreLayout;

  private TvLiveRoomOverInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView backBtn,
      @NonNull AutoAttachRecyclingImageView coverImage, @NonNull RelativeLayout coverImageLayout,
      @NonNull RelativeLayout livePreLayout) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.coverImage = coverImage;
    this.coverImageLayout = coverImageLayout;
    this.livePreLayout = livePreLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvLiveRoomOverInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so nothing is attached and the root's XML layout params are not applied
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvLiveRoomOverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind needs. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.tv_live_room_over_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvLiveRoomOverInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.back_btn;
      TextView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.cover_image;
      AutoAttachRecyclingImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.cover_image_layout;
      RelativeLayout coverImageLayout = rootView.findViewById(id);
      if (coverImageLayout == null) {
        break missingId;
      }

      id = R.id.live_pre_layout;
      RelativeLayout livePreLayout = rootView.findViewById(id);
      if (livePreLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four views are found, so a wrong root type
      // shows up here, not as a missing id.
      return new TvLiveRoomOverInfoBinding((FrameLayout) rootView, backBtn, coverImage,
          coverImageLayout, livePreLayout);
    }
    // getResourceName turns the failing int id back into its resource name. For example, a missing
    // live_pre_layout is reported by name after the other three are found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
