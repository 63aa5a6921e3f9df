/*
 * Binds the share-multiimage newsfeed region: a LinearLayout root, which is also exposed as
 * shareGrayContent, a text view and a NewsfeedShareMultiImageView. inflate builds the tree from
 * R.layout.newsfeed_item_region_share_multiimage, attaches it on request and passes it to bind.
 * bind returns a filled holder only after both child lookups succeed, and otherwise throws with
 * the resource name of the failing ID.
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
import com.meltavex.mobile.android.newsfeed.NewsfeedShareMultiImageView;

public final class NewsfeedItemRegionShareMultiimageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shareGrayContent;

  @NonNull
  public final TextView shareGrayText;

  /**
   * The cast in bind sets this type, so the view under share_multi_image must be this class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final NewsfeedShareMultiImageView shareMultiImage;

  private NewsfeedItemRegionShareMultiimageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shareGrayContent, @NonNull TextView shareGrayText,
      @NonNull NewsfeedShareMultiImageView shareMultiImage) {
    this.rootView = rootView;
    this.shareGrayContent = shareGrayContent;
    this.shareGrayText = shareGrayText;
    this.shareMultiImage = shareMultiImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemRegionShareMultiimageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemRegionShareMultiimageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false and a null parent, as the one-argument overload passes, the root
    // gets no parent-derived layout params and stays unattached.
    View root = inflater.inflate(R.layout.newsfeed_item_region_share_multiimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemRegionShareMultiimageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported when it is missing
    int id;
    // The text view is looked up before the multi-image view, so if both are absent the error
    // names share_gray_text.
    missingId: {
      LinearLayout shareGrayContent = (LinearLayout) rootView;

      id = R.id.share_gray_text;
      TextView shareGrayText = (TextView) rootView.findViewById(id);
      if (shareGrayText == null) {
        break missingId;
      }

      id = R.id.share_multi_image;
      NewsfeedShareMultiImageView shareMultiImage =
          (NewsfeedShareMultiImageView) rootView.findViewById(id);
      if (shareMultiImage == null) {
        break missingId;
      }

      return new NewsfeedItemRegionShareMultiimageBinding((LinearLayout) rootView,
          shareGrayContent, shareGrayText, shareMultiImage);
    }
    // Reached only through a break, when id holds the ID whose findViewById returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
