/*
 * Binds the share-namecard newsfeed region, whose LinearLayout root doubles as shareGrayContent,
 * to five named children. These are description and name text views, an icon image, a
 * RelativeLayout info block and a plain ImageView. inflate makes the tree from
 * R.layout.newsfeed_item_region_share_namecard and feeds it to bind. bind checks the children one
 * by one and either returns the holder or throws a NullPointerException carrying the missing ID's
 * resource name.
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
import com.meltavex.mobile.android.view.IconImageView;

public final class NewsfeedItemRegionShareNamecardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shareGrayContent;

  @NonNull
  public final TextView shareGrayDes;

  @NonNull
  public final IconImageView shareGrayImage;

  /**
   * bind searches the whole root, so share_gray_name and share_gray_sex are found whether or not
   * they sit inside this layout.
   */
  @NonNull
  public final RelativeLayout shareGrayInfoLayout;

  @NonNull
  public final TextView shareGrayName;

  @NonNull
  public final ImageView shareGraySex;

  private NewsfeedItemRegionShareNamecardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shareGrayContent, @NonNull TextView shareGrayDes,
      @NonNull IconImageView shareGrayImage, @NonNull RelativeLayout shareGrayInfoLayout,
      @NonNull TextView shareGrayName, @NonNull ImageView shareGraySex) {
    this.rootView = rootView;
    this.shareGrayContent = shareGrayContent;
    this.shareGrayDes = shareGrayDes;
    this.shareGrayImage = shareGrayImage;
    this.shareGrayInfoLayout = shareGrayInfoLayout;
    this.shareGrayName = shareGrayName;
    this.shareGraySex = shareGraySex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemRegionShareNamecardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemRegionShareNamecardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated root itself rather than the
    // parent, and bind always receives that root. Attaching afterwards with addView keeps this
    // true even when attachToParent is set.
    View root = inflater.inflate(R.layout.newsfeed_item_region_share_namecard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemRegionShareNamecardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported when it is missing
    int id;
    // Five lookups run in field-name order and stop at the first null. A layout missing both
    // share_gray_image and share_gray_sex reports share_gray_image, since id is overwritten before
    // each search.
    missingId: {
      LinearLayout shareGrayContent = (LinearLayout) rootView;

      id = R.id.share_gray_des;
      TextView shareGrayDes = (TextView) rootView.findViewById(id);
      if (shareGrayDes == null) {
        break missingId;
      }

      id = R.id.share_gray_image;
      IconImageView shareGrayImage = (IconImageView) rootView.findViewById(id);
      if (shareGrayImage == null) {
        break missingId;
      }

      id = R.id.share_gray_info_layout;
      RelativeLayout shareGrayInfoLayout = (RelativeLayout) rootView.findViewById(id);
      if (shareGrayInfoLayout == null) {
        break missingId;
      }

      id = R.id.share_gray_name;
      TextView shareGrayName = (TextView) rootView.findViewById(id);
      if (shareGrayName == null) {
        break missingId;
      }

      id = R.id.share_gray_sex;
      ImageView shareGraySex = (ImageView) rootView.findViewById(id);
      if (shareGraySex == null) {
        break missingId;
      }

      return new NewsfeedItemRegionShareNamecardBinding((LinearLayout) rootView, shareGrayContent,
          shareGrayDes, shareGrayImage, shareGrayInfoLayout, shareGrayName, shareGraySex);
    }
    // Resolving the name needs the root's Resources; the resulting string is appended to the fixed
    // prefix and thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
