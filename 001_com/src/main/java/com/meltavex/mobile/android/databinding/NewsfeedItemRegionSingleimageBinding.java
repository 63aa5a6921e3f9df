/*
 * Wraps the inflated newsfeed_item_region_singleimage layout, a FrameLayout root holding an image
 * container, a GIF button and its loading spinner, two tag overlay layers, a share icon, a
 * floating button and an included audio controller. inflate builds the tree and passes it to bind,
 * which resolves each child by id in a fixed order and stops at the first one missing. The
 * included controller is not kept as a raw view: bind wraps it in its own AudioControllerBinding,
 * so callers reach its children through that nested binding. Only bind constructs instances, and
 * only after every lookup has succeeded.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.binder.RenrenFrameLayout;
import com.meltavex.mobile.android.view.IconImageView;
import com.meltavex.mobile.android.view.RoteProgressBar;
import com.meltavex.mobile.android.view.SelectorImageView;

public final class NewsfeedItemRegionSingleimageBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as newsfeedImageRegion, since the layout's root is that
   * region.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView floatingUseBtnImg;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final SelectorImageView newsfeedBtnGif;

  @NonNull
  public final RelativeLayout newsfeedChartTopicFloatingUseBtnForSingleImage;

  @NonNull
  public final RoteProgressBar newsfeedGifLoading;

  @NonNull
  public final FrameLayout newsfeedImageRegion;

  @NonNull
  public final RenrenFrameLayout photoAtTagLayout;

  @NonNull
  public final RenrenFrameLayout photoCommentTagLayout;

  @NonNull
  public final IconImageView shareGrayImage;

  /**
   * A nested binding rather than a view, so its own child fields are already set up when this
   * binding is returned.
   */
  @NonNull
  public final AudioControllerBinding voicePicStatusControllerBelow;

  /**
   * Reached only from bind, after all lookups and the nested bind have completed.
   */
  private NewsfeedItemRegionSingleimageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView floatingUseBtnImg, @NonNull FrameLayout imageContainer,
      @NonNull SelectorImageView newsfeedBtnGif,
      @NonNull RelativeLayout newsfeedChartTopicFloatingUseBtnForSingleImage,
      @NonNull RoteProgressBar newsfeedGifLoading, @NonNull FrameLayout newsfeedImageRegion,
      @NonNull RenrenFrameLayout photoAtTagLayout,
      @NonNull RenrenFrameLayout photoCommentTagLayout, @NonNull IconImageView shareGrayImage,
      @NonNull AudioControllerBinding voicePicStatusControllerBelow) {
    this.rootView = rootView;
    this.floatingUseBtnImg = floatingUseBtnImg;
    this.imageContainer = imageContainer;
    this.newsfeedBtnGif = newsfeedBtnGif;
    this.newsfeedChartTopicFloatingUseBtnForSingleImage = newsfeedChartTopicFloatingUseBtnForSingleImage;
    this.newsfeedGifLoading = newsfeedGifLoading;
    this.newsfeedImageRegion = newsfeedImageRegion;
    this.photoAtTagLayout = photoAtTagLayout;
    this.photoCommentTagLayout = photoCommentTagLayout;
    this.shareGrayImage = shareGrayImage;
    this.voicePicStatusControllerBelow = voicePicStatusControllerBelow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemRegionSingleimageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation; attaching is done separately by
   * addView, which throws NullPointerException if attachToParent is true while parent is null.
   */
  @NonNull
  public static NewsfeedItemRegionSingleimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_item_region_singleimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemRegionSingleimageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // The label marks the failure path: each null lookup breaks out with id still holding the id
    // just searched, and the code after the block reports it.
    missingId: {
      id = R.id.floating_use_btn_img;
      ImageView floatingUseBtnImg = rootView.findViewById(id);
      if (floatingUseBtnImg == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      FrameLayout imageContainer = rootView.findViewById(id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.newsfeed_btn_gif;
      SelectorImageView newsfeedBtnGif = rootView.findViewById(id);
      if (newsfeedBtnGif == null) {
        break missingId;
      }

      id = R.id.newsfeed_chart_topic_floating_use_btn_for_single_image;
      RelativeLayout newsfeedChartTopicFloatingUseBtnForSingleImage = rootView.findViewById(id);
      if (newsfeedChartTopicFloatingUseBtnForSingleImage == null) {
        break missingId;
      }

      id = R.id.newsfeed_gif_loading;
      RoteProgressBar newsfeedGifLoading = rootView.findViewById(id);
      if (newsfeedGifLoading == null) {
        break missingId;
      }

      // Taken from the root by cast instead of findViewById, and it leaves id unchanged; a root
      // that is not a FrameLayout throws ClassCastException here, not the missing-view error.
      FrameLayout newsfeedImageRegion = (FrameLayout) rootView;

      id = R.id.photo_at_tag_layout;
      RenrenFrameLayout photoAtTagLayout = rootView.findViewById(id);
      if (photoAtTagLayout == null) {
        break missingId;
      }

      id = R.id.photo_comment_tag_layout;
      RenrenFrameLayout photoCommentTagLayout = rootView.findViewById(id);
      if (photoCommentTagLayout == null) {
        break missingId;
      }

      id = R.id.share_gray_image;
      IconImageView shareGrayImage = rootView.findViewById(id);
      if (shareGrayImage == null) {
        break missingId;
      }

      // Looked up as a plain View because it is the root of an included layout; its typed children
      // come from AudioControllerBinding.bind below.
      id = R.id.voice_pic_status_controller_below;
      View voicePicStatusControllerBelow = rootView.findViewById(id);
      if (voicePicStatusControllerBelow == null) {
        break missingId;
      }
      // Runs only after the include root was found, so this method never passes null to the nested
      // bind.
      AudioControllerBinding binding_voicePicStatusControllerBelow = AudioControllerBinding.bind(voicePicStatusControllerBelow);

      return new NewsfeedItemRegionSingleimageBinding((FrameLayout) rootView, floatingUseBtnImg,
          imageContainer, newsfeedBtnGif, newsfeedChartTopicFloatingUseBtnForSingleImage,
          newsfeedGifLoading, newsfeedImageRegion, photoAtTagLayout, photoCommentTagLayout,
          shareGrayImage, binding_voicePicStatusControllerBelow);
    }
    // For example, if share_gray_image is absent, id is R.id.share_gray_image here and the message
    // ends with a resource name of the form package:id/share_gray_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
