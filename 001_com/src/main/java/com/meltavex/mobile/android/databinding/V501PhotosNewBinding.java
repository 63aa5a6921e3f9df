/*
 * Wraps the photos screen layout, a FrameLayout root with a title bar and back button, a content
 * frame holding a header grid, a loading bar, an error view with its image, and an included mini
 * publisher section. Every plain child becomes a typed non-null field. The included section is
 * instead wrapped in its own MiniPublisherLayoutBinding. Both inflate overloads end in bind, which
 * checks the ids in order and throws with the first missing id's name.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.view.HeaderGridView;

public final class V501PhotosNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  /**
   * A nested binding rather than a view; its views are reached through this object, which bind
   * creates from the included view found by id.
   */
  @NonNull
  public final MiniPublisherLayoutBinding layoutPhotoMinipubliser;

  @NonNull
  public final FrameLayout layoutPhotosContents;

  @NonNull
  public final AutoAttachRecyclingImageView networkErrorImage;

  @NonNull
  public final LinearLayout photosErrorView;

  @NonNull
  public final HeaderGridView photosGridview;

  @NonNull
  public final ProgressBar progressbarLoadingPhotos;

  @NonNull
  public final TextView textviewTitle;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Private; bind calls it only once every lookup, including creation of the nested binding, has
   * completed.
   */
  private V501PhotosNewBinding(@NonNull FrameLayout rootView, @NonNull ImageView buttonBack,
      @NonNull MiniPublisherLayoutBinding layoutPhotoMinipubliser,
      @NonNull FrameLayout layoutPhotosContents,
      @NonNull AutoAttachRecyclingImageView networkErrorImage,
      @NonNull LinearLayout photosErrorView, @NonNull HeaderGridView photosGridview,
      @NonNull ProgressBar progressbarLoadingPhotos, @NonNull TextView textviewTitle,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.layoutPhotoMinipubliser = layoutPhotoMinipubliser;
    this.layoutPhotosContents = layoutPhotosContents;
    this.networkErrorImage = networkErrorImage;
    this.photosErrorView = photosErrorView;
    this.photosGridview = photosGridview;
    this.progressbarLoadingPhotos = progressbarLoadingPhotos;
    this.textviewTitle = textviewTitle;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V501PhotosNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the FrameLayout root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V501PhotosNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v5_0_1_photos_new, parent, false);
    // Requires a non-null parent when true; the inflater itself never attaches, because false is
    // passed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V501PhotosNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.button_back;
      ImageView buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.layout_photo_minipubliser;
      // Looked up as a plain View, because only its id is checked here and its children are
      // resolved by the nested bind.
      View layoutPhotoMinipubliser = rootView.findViewById(id);
      if (layoutPhotoMinipubliser == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any failure it raises surfaces ahead
      // of the checks on layout_photos_contents and the ids after it.
      MiniPublisherLayoutBinding binding_layoutPhotoMinipubliser = MiniPublisherLayoutBinding.bind(layoutPhotoMinipubliser);

      id = R.id.layout_photos_contents;
      FrameLayout layoutPhotosContents = rootView.findViewById(id);
      if (layoutPhotosContents == null) {
        break missingId;
      }

      id = R.id.network_error_image;
      AutoAttachRecyclingImageView networkErrorImage = rootView.findViewById(id);
      if (networkErrorImage == null) {
        break missingId;
      }

      id = R.id.photos_error_view;
      LinearLayout photosErrorView = rootView.findViewById(id);
      if (photosErrorView == null) {
        break missingId;
      }

      id = R.id.photos_gridview;
      HeaderGridView photosGridview = rootView.findViewById(id);
      if (photosGridview == null) {
        break missingId;
      }

      id = R.id.progressbar_loading_photos;
      ProgressBar progressbarLoadingPhotos = rootView.findViewById(id);
      if (progressbarLoadingPhotos == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextView textviewTitle = rootView.findViewById(id);
      if (textviewTitle == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a FrameLayout; reaching it
      // means all nine lookups here found views.
      return new V501PhotosNewBinding((FrameLayout) rootView, buttonBack,
          binding_layoutPhotoMinipubliser, layoutPhotosContents, networkErrorImage,
          photosErrorView, photosGridview, progressbarLoadingPhotos, textviewTitle,
          titleLayout);
    }
    // For instance, a layout lacking title_layout reaches this line with id set to that id and
    // reports a name ending in id/title_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
