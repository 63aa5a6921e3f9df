/*
 * Binds the live_aggregate_page_chanel_item layout, rooted in a RelativeLayout, to fourteen child
 * views found by id plus the root itself. Either inflate overload inflates the layout unattached
 * and passes its root to bind. bind resolves the children in a fixed order and stops at the first
 * gap with a NullPointerException carrying that id's resource name, so a returned binding has
 * every field set.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class LiveAggregatePageChanelItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final AutoAttachRecyclingImageView coverImage;

  @NonNull
  public final FrameLayout headFrame;

  @NonNull
  public final ImageView headRedStar;

  @NonNull
  public final RelativeLayout liveAggregatePageItemLayout;

  @NonNull
  public final RoundedImageView liveHeadImage;

  @NonNull
  public final TextView liveVideoState;

  @NonNull
  public final ImageView liveVideoStateIcon;

  @NonNull
  public final LinearLayout liveVideoStateLayout;

  @NonNull
  public final TextView liveWatchCount;

  @NonNull
  public final TextView liveWatchCountText;

  @NonNull
  public final TextView tagNameText;

  @NonNull
  public final TextView themeTitleText;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final TextView userNameText;

  private LiveAggregatePageChanelItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cityText, @NonNull AutoAttachRecyclingImageView coverImage,
      @NonNull FrameLayout headFrame, @NonNull ImageView headRedStar,
      @NonNull RelativeLayout liveAggregatePageItemLayout,
      @NonNull RoundedImageView liveHeadImage, @NonNull TextView liveVideoState,
      @NonNull ImageView liveVideoStateIcon, @NonNull LinearLayout liveVideoStateLayout,
      @NonNull TextView liveWatchCount, @NonNull TextView liveWatchCountText,
      @NonNull TextView tagNameText, @NonNull TextView themeTitleText,
      @NonNull LinearLayout userInfoLayout, @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.cityText = cityText;
    this.coverImage = coverImage;
    this.headFrame = headFrame;
    this.headRedStar = headRedStar;
    this.liveAggregatePageItemLayout = liveAggregatePageItemLayout;
    this.liveHeadImage = liveHeadImage;
    this.liveVideoState = liveVideoState;
    this.liveVideoStateIcon = liveVideoStateIcon;
    this.liveVideoStateLayout = liveVideoStateLayout;
    this.liveWatchCount = liveWatchCount;
    this.liveWatchCountText = liveWatchCountText;
    this.tagNameText = tagNameText;
    this.themeTitleText = themeTitleText;
    this.userInfoLayout = userInfoLayout;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveAggregatePageChanelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout params from a parent and
    // is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveAggregatePageChanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, keeping root as the item view itself; a requested attach is
    // done by addView afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.live_aggregate_page_chanel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveAggregatePageChanelItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cityText;
      // findViewById casts to the declared type at this assignment. Here and in every lookup
      // below, a view with the right id but another class fails with ClassCastException instead of
      // the missing-view message.
      TextView cityText = rootView.findViewById(id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.coverImage;
      AutoAttachRecyclingImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.head_frame;
      FrameLayout headFrame = rootView.findViewById(id);
      if (headFrame == null) {
        break missingId;
      }

      id = R.id.headRedStar;
      ImageView headRedStar = rootView.findViewById(id);
      if (headRedStar == null) {
        break missingId;
      }

      // Reusing the root as liveAggregatePageItemLayout needs no lookup. The cast sits between
      // lookups, so a root that is not a RelativeLayout throws ClassCastException only after the
      // first four children were found.
      RelativeLayout liveAggregatePageItemLayout = (RelativeLayout) rootView;

      id = R.id.liveHeadImage;
      RoundedImageView liveHeadImage = rootView.findViewById(id);
      if (liveHeadImage == null) {
        break missingId;
      }

      id = R.id.liveVideoState;
      TextView liveVideoState = rootView.findViewById(id);
      if (liveVideoState == null) {
        break missingId;
      }

      id = R.id.liveVideoState_icon;
      ImageView liveVideoStateIcon = rootView.findViewById(id);
      if (liveVideoStateIcon == null) {
        break missingId;
      }

      id = R.id.liveVideoState_layout;
      LinearLayout liveVideoStateLayout = rootView.findViewById(id);
      if (liveVideoStateLayout == null) {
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

      // R.id.tagNameText is bound as a TextView here but as an ImageView in
      // LiveAggregatePageTabSingleViewBinding; each bind checks the class only within the layout
      // it receives.
      id = R.id.tagNameText;
      TextView tagNameText = rootView.findViewById(id);
      if (tagNameText == null) {
        break missingId;
      }

      id = R.id.themeTitleText;
      TextView themeTitleText = rootView.findViewById(id);
      if (themeTitleText == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      LinearLayout userInfoLayout = rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.userNameText;
      TextView userNameText = rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      return new LiveAggregatePageChanelItemBinding((RelativeLayout) rootView, cityText, coverImage,
          headFrame, headRedStar, liveAggregatePageItemLayout, liveHeadImage, liveVideoState,
          liveVideoStateIcon, liveVideoStateLayout, liveWatchCount, liveWatchCountText, tagNameText,
          themeTitleText, userInfoLayout, userNameText);
    }
    // Only the first missing id is reported. If liveHeadImage and userNameText are both absent,
    // the block breaks at liveHeadImage, and getResourceName turns that id into its
    // package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
