/*
 * Binds the share-blog newsfeed region layout to a holder of its views. inflate builds the view
 * tree from R.layout.newsfeed_item_region_share_blog, optionally attaches it to a parent, and
 * hands it to bind. bind looks up each required child by ID and wraps them all in one immutable
 * holder. The root itself must be a LinearLayout and doubles as shareGrayContent, and bind throws
 * a NullPointerException naming the first missing ID.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.IconImageView;

public final class NewsfeedItemRegionShareBlogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutShareGray;

  /**
   * Same object as rootView, because bind takes it from the root rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout shareGrayContent;

  @NonNull
  public final IconImageView shareGrayImage;

  @NonNull
  public final TextView shareGrayText;

  @NonNull
  public final TextView shareGrayTextContent;

  private NewsfeedItemRegionShareBlogBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutShareGray, @NonNull LinearLayout shareGrayContent,
      @NonNull IconImageView shareGrayImage, @NonNull TextView shareGrayText,
      @NonNull TextView shareGrayTextContent) {
    this.rootView = rootView;
    this.layoutShareGray = layoutShareGray;
    this.shareGrayContent = shareGrayContent;
    this.shareGrayImage = shareGrayImage;
    this.shareGrayText = shareGrayText;
    this.shareGrayTextContent = shareGrayTextContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemRegionShareBlogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemRegionShareBlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Attaching is then done by addView only when asked, so with
    // attachToParent true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.newsfeed_item_region_share_blog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemRegionShareBlogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported when it is missing
    int id;
    // Checks run in field-name order, so if both layout_share_gray and share_gray_text are absent,
    // the block breaks at the first lookup and the message names layout_share_gray.
    missingId: {
      id = R.id.layout_share_gray;
      FrameLayout layoutShareGray = (FrameLayout) rootView.findViewById(id);
      if (layoutShareGray == null) {
        break missingId;
      }

      // There is no lookup here: the root is the content LinearLayout, so a root of another type
      // fails with ClassCastException rather than with the missing-ID error.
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

      id = R.id.share_gray_text_content;
      TextView shareGrayTextContent = (TextView) rootView.findViewById(id);
      if (shareGrayTextContent == null) {
        break missingId;
      }

      return new NewsfeedItemRegionShareBlogBinding((LinearLayout) rootView, layoutShareGray,
          shareGrayContent, shareGrayImage, shareGrayText, shareGrayTextContent);
    }
    // getResourceName gives the package:type/entry form, so a missing share_gray_text yields a
    // message ending in :id/share_gray_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
