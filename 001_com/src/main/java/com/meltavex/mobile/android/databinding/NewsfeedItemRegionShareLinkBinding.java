/*
 * Binds the share-link newsfeed region layout, whose LinearLayout root serves as both rootView and
 * shareGrayContent, to an icon image and a text view. inflate creates the tree from
 * R.layout.newsfeed_item_region_share_link and routes it through bind. bind either returns a
 * holder with every view present or throws a NullPointerException naming the missing ID.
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

public final class NewsfeedItemRegionShareLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shareGrayContent;

  @NonNull
  public final IconImageView shareGrayImage;

  @NonNull
  public final TextView shareGrayText;

  private NewsfeedItemRegionShareLinkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shareGrayContent, @NonNull IconImageView shareGrayImage,
      @NonNull TextView shareGrayText) {
    this.rootView = rootView;
    this.shareGrayContent = shareGrayContent;
    this.shareGrayImage = shareGrayImage;
    this.shareGrayText = shareGrayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemRegionShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemRegionShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view joins it through addView, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.newsfeed_item_region_share_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemRegionShareLinkBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported when it is missing
    int id;
    // Two IDs are checked, image then text, and a break skips to the throw with id still set to
    // the one that failed. For example, a layout lacking only share_gray_text reports that ID.
    missingId: {
      // Taken straight from the root rather than searched for, so this line never triggers the
      // missing-ID path; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout shareGrayContent = (LinearLayout) rootView;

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

      return new NewsfeedItemRegionShareLinkBinding((LinearLayout) rootView, shareGrayContent,
          shareGrayImage, shareGrayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
