/*
 * Binds the share-video newsfeed region. It holds the LinearLayout root, also exposed as
 * shareGrayContent, plus like-count and view-count text views, a TextView under share_from_icon, a
 * from-text view, an icon image and a main text view. inflate builds the tree from
 * R.layout.newsfeed_item_region_share_video and passes it to bind. bind looks up six children in
 * field-name order and either returns the holder or throws a NullPointerException naming the first
 * ID not found.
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
import com.meltavex.mobile.android.view.IconImageView;

public final class NewsfeedItemRegionShareVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView newsfeedShareLiveLikecount;

  @NonNull
  public final TextView newsfeedShareLiveViewcount;

  /**
   * Declared as a TextView, so the cast in bind requires the view under share_from_icon to be a
   * TextView or subclass.
   */
  @NonNull
  public final TextView shareFromIcon;

  @NonNull
  public final LinearLayout shareGrayContent;

  @NonNull
  public final TextView shareGrayFromText;

  @NonNull
  public final IconImageView shareGrayImage;

  @NonNull
  public final TextView shareGrayText;

  private NewsfeedItemRegionShareVideoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView newsfeedShareLiveLikecount, @NonNull TextView newsfeedShareLiveViewcount,
      @NonNull TextView shareFromIcon, @NonNull LinearLayout shareGrayContent,
      @NonNull TextView shareGrayFromText, @NonNull IconImageView shareGrayImage,
      @NonNull TextView shareGrayText) {
    this.rootView = rootView;
    this.newsfeedShareLiveLikecount = newsfeedShareLiveLikecount;
    this.newsfeedShareLiveViewcount = newsfeedShareLiveViewcount;
    this.shareFromIcon = shareFromIcon;
    this.shareGrayContent = shareGrayContent;
    this.shareGrayFromText = shareGrayFromText;
    this.shareGrayImage = shareGrayImage;
    this.shareGrayText = shareGrayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemRegionShareVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemRegionShareVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params to the inflated root. Attaching waits for addView
    // so that bind receives the root, not the parent.
    View root = inflater.inflate(R.layout.newsfeed_item_region_share_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemRegionShareVideoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported when it is missing
    int id;
    // id is reassigned before every search, so a break leaves it on the failing lookup. For
    // example, a missing newsfeed_share_live_viewcount stops the block after two searches and
    // reports that ID.
    missingId: {
      id = R.id.newsfeed_share_live_likecount;
      TextView newsfeedShareLiveLikecount = (TextView) rootView.findViewById(id);
      if (newsfeedShareLiveLikecount == null) {
        break missingId;
      }

      id = R.id.newsfeed_share_live_viewcount;
      TextView newsfeedShareLiveViewcount = (TextView) rootView.findViewById(id);
      if (newsfeedShareLiveViewcount == null) {
        break missingId;
      }

      id = R.id.share_from_icon;
      TextView shareFromIcon = (TextView) rootView.findViewById(id);
      if (shareFromIcon == null) {
        break missingId;
      }

      // Assigned mid-sequence to keep field-name order and needs no null check. A root that is not
      // a LinearLayout throws ClassCastException here, after three lookups have passed.
      LinearLayout shareGrayContent = (LinearLayout) rootView;

      id = R.id.share_gray_from_text;
      TextView shareGrayFromText = (TextView) rootView.findViewById(id);
      if (shareGrayFromText == null) {
        break missingId;
      }

      id = R.id.share_gray_image;
      IconImageView shareGrayImage = (IconImageView) rootView.findViewById(id);
      if (shareGrayImage == null) {
        break missingId;
      }

      id = R.id.share_gray_text;
      TextView shareGrayText = (TextView) rootView.findViewById(id);
      if (shareGrayText == null) {
        break missingId;
      }

      // rootView is cast again to match the getRoot() return type; it is the same object as
      // shareGrayContent.
      return new NewsfeedItemRegionShareVideoBinding((LinearLayout) rootView,
          newsfeedShareLiveLikecount, newsfeedShareLiveViewcount, shareFromIcon, shareGrayContent,
          shareGrayFromText, shareGrayImage, shareGrayText);
    }
    // The message joins the fixed prefix to the getResourceName result, for example a name ending
    // in :id/share_gray_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
