/*
 * Binds the share-source layout, a LinearLayout holding a multi-image group, a description,
 * thumbnails and two counter texts, to final fields. The inflate overloads build the tree from
 * R.layout.publisher_share_source_layout and always finish in bind. bind casts the root first,
 * then looks up seven children by id in a fixed order, stopping at the first that is absent and
 * throwing with its resource name. The root is exposed twice, through getRoot and through the
 * public field inputLayout, which are the same object.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class PublisherShareSourceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final RelativeLayout multiImageLayout;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView thumbIcon;

  @NonNull
  public final AutoAttachRecyclingImageView thumbImage;

  @NonNull
  public final ImageView thumbImageMulti;

  @NonNull
  public final TextView atText;

  @NonNull
  public final TextView imageCountText;

  private PublisherShareSourceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inputLayout, @NonNull RelativeLayout multiImageLayout,
      @NonNull TextView descText, @NonNull ImageView thumbIcon,
      @NonNull AutoAttachRecyclingImageView thumbImage, @NonNull ImageView thumbImageMulti,
      @NonNull TextView atText, @NonNull TextView imageCountText) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.multiImageLayout = multiImageLayout;
    this.descText = descText;
    this.thumbIcon = thumbIcon;
    this.thumbImage = thumbImage;
    this.thumbImageMulti = thumbImageMulti;
    this.atText = atText;
    this.imageCountText = imageCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublisherShareSourceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublisherShareSourceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view.
    // Adding is left to the addView call, which needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.publisher_share_source_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublisherShareSourceLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A break from any check below leaves id holding the view that was not found. Views later in
    // the order are never looked up once one is missing.
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any id is checked.
      LinearLayout inputLayout = (LinearLayout) rootView;

      id = R.id.lyMultiImage;
      RelativeLayout multiImageLayout = rootView.findViewById(R.id.lyMultiImage);
      if (multiImageLayout == null) {
        break missingId;
      }

      id = R.id.publisher_share_source_desc;
      TextView descText = rootView.findViewById(R.id.publisher_share_source_desc);
      if (descText == null) {
        break missingId;
      }

      id = R.id.publisher_share_source_thumb_icon;
      ImageView thumbIcon = rootView.findViewById(R.id.publisher_share_source_thumb_icon);
      if (thumbIcon == null) {
        break missingId;
      }

      id = R.id.publisher_share_source_thumb_image;
      // findViewById infers its return type from this declaration, so a view with this id that is
      // not an AutoAttachRecyclingImageView throws ClassCastException here rather than returning
      // null.
      AutoAttachRecyclingImageView thumbImage = rootView.findViewById(R.id.publisher_share_source_thumb_image);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.publisher_share_source_thumb_image_multi;
      ImageView thumbImageMulti = rootView.findViewById(R.id.publisher_share_source_thumb_image_multi);
      if (thumbImageMulti == null) {
        break missingId;
      }

      id = R.id.txAt;
      TextView atText = rootView.findViewById(R.id.txAt);
      if (atText == null) {
        break missingId;
      }

      id = R.id.txImageCount;
      TextView imageCountText = rootView.findViewById(R.id.txImageCount);
      if (imageCountText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. inputLayout and the root are the same
      // LinearLayout.
      return new PublisherShareSourceLayoutBinding((LinearLayout) rootView, inputLayout,
          multiImageLayout, descText, thumbIcon, thumbImage, thumbImageMulti, atText,
          imageCountText);
    }
    // The message names the id through getResourceName, for example one ending in id/txAt when
    // that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
