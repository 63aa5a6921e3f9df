/*
 * Wraps one inflated thumbnail row whose root is a LinearLayout, holding typed references to its
 * image, frame, type icon and cover-edit text so callers skip repeated lookups. Either inflate
 * overload builds the view tree and hands it to bind, which resolves each child by ID and calls
 * the private constructor only when all four are found. bind can also be called on a view inflated
 * elsewhere. The root doubles as statusPublisherVideoLayout, so that field and getRoot return the
 * same object.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class PublisherVideoThumbnailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoAttachRecyclingImageView imgThumbnail;

  @NonNull
  public final FrameLayout thumbnailLayout;

  @NonNull
  public final ImageView thumbnailType;

  @NonNull
  public final TextView videoThumbnailCoverEdit;

  /**
   * Holds the root view itself, not a child; bind fills it by casting rootView rather than by an
   * ID lookup.
   */
  @NonNull
  public final LinearLayout statusPublisherVideoLayout;

  private PublisherVideoThumbnailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AutoAttachRecyclingImageView imgThumbnail, @NonNull FrameLayout thumbnailLayout,
      @NonNull ImageView thumbnailType, @NonNull TextView videoThumbnailCoverEdit,
      @NonNull LinearLayout statusPublisherVideoLayout) {
    this.rootView = rootView;
    this.imgThumbnail = imgThumbnail;
    this.thumbnailLayout = thumbnailLayout;
    this.thumbnailType = thumbnailType;
    this.videoThumbnailCoverEdit = videoThumbnailCoverEdit;
    this.statusPublisherVideoLayout = statusPublisherVideoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublisherVideoThumbnailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublisherVideoThumbnailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes are resolved against it, but
    // attachToRoot is false so the call returns the inflated root rather than the parent. When
    // attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.publisher_video_thumbnail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublisherVideoThumbnailLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root that is not a LinearLayout fails with ClassCastException before
      // any child lookup.
      LinearLayout statusPublisherVideoLayout = (LinearLayout) rootView;
      id = R.id.status_publisher_video_layout_img_thumbnail;
      AutoAttachRecyclingImageView imgThumbnail = rootView.findViewById(id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.status_publisher_video_layout_thumbnail_layout;
      FrameLayout thumbnailLayout = rootView.findViewById(id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = R.id.status_publisher_video_layout_thumbnail_type;
      ImageView thumbnailType = rootView.findViewById(id);
      if (thumbnailType == null) {
        break missingId;
      }

      id = R.id.video_thumbnail_cover_edit;
      TextView videoThumbnailCoverEdit = rootView.findViewById(id);
      if (videoThumbnailCoverEdit == null) {
        break missingId;
      }

      return new PublisherVideoThumbnailLayoutBinding((LinearLayout) rootView, imgThumbnail,
          thumbnailLayout, thumbnailType, videoThumbnailCoverEdit, statusPublisherVideoLayout);
    }
    // id still holds the first ID that findViewById could not find, so a layout without
    // video_thumbnail_cover_edit reports that entry, in package:type/entry form, after the first
    // three lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
