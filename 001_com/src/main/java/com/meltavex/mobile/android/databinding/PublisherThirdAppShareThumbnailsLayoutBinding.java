/*
 * Binds the third-app share thumbnail card: a LinearLayout root containing a thumbnail frame with
 * its image and type icon, a content area with title and content texts, and a bottom layout with a
 * from text. inflate builds the card from R.layout.publisher_third_app_share_thumbnails_layout and
 * passes it to bind. bind looks up eight children by id in a fixed order and stops at the first
 * that is missing, throwing with its resource name. Only after every lookup succeeds is the root
 * cast and stored twice, as rootView for getRoot and as the public field thumbnailsLayout.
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

public final class PublisherThirdAppShareThumbnailsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView fromText;

  @NonNull
  public final AutoAttachRecyclingImageView thumbnailImage;

  @NonNull
  public final FrameLayout thumbnailLayout;

  @NonNull
  public final ImageView thumbnailType;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout thumbnailsLayout;

  private PublisherThirdAppShareThumbnailsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView contentText,
      @NonNull RelativeLayout contentLayout, @NonNull TextView fromText,
      @NonNull AutoAttachRecyclingImageView thumbnailImage, @NonNull FrameLayout thumbnailLayout,
      @NonNull ImageView thumbnailType, @NonNull TextView titleText,
      @NonNull LinearLayout thumbnailsLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.contentText = contentText;
    this.contentLayout = contentLayout;
    this.fromText = fromText;
    this.thumbnailImage = thumbnailImage;
    this.thumbnailLayout = thumbnailLayout;
    this.thumbnailType = thumbnailType;
    this.titleText = titleText;
    this.thumbnailsLayout = thumbnailsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublisherThirdAppShareThumbnailsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublisherThirdAppShareThumbnailsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the card detached while parent still supplies layout
    // params. The explicit addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.publisher_third_app_share_thumbnails_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the card has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static PublisherThirdAppShareThumbnailsLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every check breaks out of this block with id set to the view just sought, so the exception
    // names the earliest missing view in this order.
    missingId: {
      id = R.id.publisher_third_app_share_layout_bottom_id;
      LinearLayout bottomLayout = rootView.findViewById(R.id.publisher_third_app_share_layout_bottom_id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.publisher_third_app_share_layout_content;
      TextView contentText = rootView.findViewById(R.id.publisher_third_app_share_layout_content);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.publisher_third_app_share_layout_content_layout;
      RelativeLayout contentLayout = rootView.findViewById(R.id.publisher_third_app_share_layout_content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.publisher_third_app_share_layout_from;
      TextView fromText = rootView.findViewById(R.id.publisher_third_app_share_layout_from);
      if (fromText == null) {
        break missingId;
      }

      id = R.id.publisher_third_app_share_layout_img_thumbnail;
      // findViewById takes its type from this declaration, so a view with this id that is not an
      // AutoAttachRecyclingImageView throws ClassCastException instead of yielding null.
      AutoAttachRecyclingImageView thumbnailImage = rootView.findViewById(R.id.publisher_third_app_share_layout_img_thumbnail);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.publisher_third_app_share_layout_thumbnail_layout;
      FrameLayout thumbnailLayout = rootView.findViewById(R.id.publisher_third_app_share_layout_thumbnail_layout);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = R.id.publisher_third_app_share_layout_thumbnail_type;
      ImageView thumbnailType = rootView.findViewById(R.id.publisher_third_app_share_layout_thumbnail_type);
      if (thumbnailType == null) {
        break missingId;
      }

      id = R.id.publisher_third_app_share_layout_title;
      TextView titleText = rootView.findViewById(R.id.publisher_third_app_share_layout_title);
      if (titleText == null) {
        break missingId;
      }

      // This cast comes after all eight lookups, so a missing child is reported ahead of a root
      // that is not a LinearLayout.
      LinearLayout thumbnailsLayout = (LinearLayout) rootView;

      // Reached only when every lookup succeeds. thumbnailsLayout and rootView are the same
      // LinearLayout.
      return new PublisherThirdAppShareThumbnailsLayoutBinding((LinearLayout) rootView,
          bottomLayout, contentText, contentLayout, fromText, thumbnailImage, thumbnailLayout,
          thumbnailType, titleText, thumbnailsLayout);
    }
    // getResourceName resolves the int id to its full name, for example one ending in
    // id/publisher_third_app_share_layout_title when the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
