/*
 * Wraps the profile_new_album_photo_adapter_sub_layout tree in typed fields: nine
 * AutoAttachRecyclingImageViews numbered 0 to 8, a mask TextView, a tips FrameLayout and the root
 * FrameLayout itself. inflate builds the tree and passes its root to bind. bind looks up the
 * eleven child views by ID in field order and throws, naming the first ID not found. The root is
 * exposed through both getRoot and profilePhotoLayout, so the two always refer to the same view.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class ProfileNewAlbumPhotoAdapterSubLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each of the nine image fields, 0 through 8, matches the ID with the same suffix, from
   * profile_photo_img_0 to profile_photo_img_8. There is no array, so access by index means naming
   * each field.
   */
  @NonNull
  public final AutoAttachRecyclingImageView profilePhotoImg0;

  @NonNull
  public final AutoAttachRecyclingImageView profilePhotoImg1;

  @NonNull
  public final AutoAttachRecyclingImageView profilePhotoImg2;

  @NonNull
  public final AutoAttachRecyclingImageView profilePhotoImg3;

  @NonNull
  public final AutoAttachRecyclingImageView profilePhotoImg4;

  @NonNull
  public final AutoAttachRecyclingImageView profilePhotoImg5;

  @NonNull
  public final AutoAttachRecyclingImageView profilePhotoImg6;

  @NonNull
  public final AutoAttachRecyclingImageView profilePhotoImg7;

  @NonNull
  public final AutoAttachRecyclingImageView profilePhotoImg8;

  @NonNull
  public final TextView profilePhotoImgMaskTv;

  @NonNull
  public final FrameLayout profilePhotoImgTipsLayout;

  /**
   * This is the root itself rather than a looked-up child, and it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout profilePhotoLayout;

  private ProfileNewAlbumPhotoAdapterSubLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AutoAttachRecyclingImageView profilePhotoImg0,
      @NonNull AutoAttachRecyclingImageView profilePhotoImg1,
      @NonNull AutoAttachRecyclingImageView profilePhotoImg2,
      @NonNull AutoAttachRecyclingImageView profilePhotoImg3,
      @NonNull AutoAttachRecyclingImageView profilePhotoImg4,
      @NonNull AutoAttachRecyclingImageView profilePhotoImg5,
      @NonNull AutoAttachRecyclingImageView profilePhotoImg6,
      @NonNull AutoAttachRecyclingImageView profilePhotoImg7,
      @NonNull AutoAttachRecyclingImageView profilePhotoImg8,
      @NonNull TextView profilePhotoImgMaskTv,
      @NonNull FrameLayout profilePhotoImgTipsLayout, @NonNull FrameLayout profilePhotoLayout) {
    this.rootView = rootView;
    this.profilePhotoImg0 = profilePhotoImg0;
    this.profilePhotoImg1 = profilePhotoImg1;
    this.profilePhotoImg2 = profilePhotoImg2;
    this.profilePhotoImg3 = profilePhotoImg3;
    this.profilePhotoImg4 = profilePhotoImg4;
    this.profilePhotoImg5 = profilePhotoImg5;
    this.profilePhotoImg6 = profilePhotoImg6;
    this.profilePhotoImg7 = profilePhotoImg7;
    this.profilePhotoImg8 = profilePhotoImg8;
    this.profilePhotoImgMaskTv = profilePhotoImgMaskTv;
    this.profilePhotoImgTipsLayout = profilePhotoImgTipsLayout;
    this.profilePhotoLayout = profilePhotoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileNewAlbumPhotoAdapterSubLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileNewAlbumPhotoAdapterSubLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off returns the new root rather than parent, which bind needs. Parent
    // still decides the root's layout params. When attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.profile_new_album_photo_adapter_sub_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileNewAlbumPhotoAdapterSubLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block, leaving id at the failing ID. Lookups run from
    // img_0 to the tips layout, so if img_3 and img_7 are both missing, only img_3 is reported.
    missingId: {
      id = R.id.profile_photo_img_0;
      AutoAttachRecyclingImageView profilePhotoImg0 = rootView.findViewById(id);
      if (profilePhotoImg0 == null) {
        break missingId;
      }

      id = R.id.profile_photo_img_1;
      AutoAttachRecyclingImageView profilePhotoImg1 = rootView.findViewById(id);
      if (profilePhotoImg1 == null) {
        break missingId;
      }

      id = R.id.profile_photo_img_2;
      AutoAttachRecyclingImageView profilePhotoImg2 = rootView.findViewById(id);
      if (profilePhotoImg2 == null) {
        break missingId;
      }

      id = R.id.profile_photo_img_3;
      AutoAttachRecyclingImageView profilePhotoImg3 = rootView.findViewById(id);
      if (profilePhotoImg3 == null) {
        break missingId;
      }

      id = R.id.profile_photo_img_4;
      AutoAttachRecyclingImageView profilePhotoImg4 = rootView.findViewById(id);
      if (profilePhotoImg4 == null) {
        break missingId;
      }

      id = R.id.profile_photo_img_5;
      AutoAttachRecyclingImageView profilePhotoImg5 = rootView.findViewById(id);
      if (profilePhotoImg5 == null) {
        break missingId;
      }

      id = R.id.profile_photo_img_6;
      AutoAttachRecyclingImageView profilePhotoImg6 = rootView.findViewById(id);
      if (profilePhotoImg6 == null) {
        break missingId;
      }

      id = R.id.profile_photo_img_7;
      AutoAttachRecyclingImageView profilePhotoImg7 = rootView.findViewById(id);
      if (profilePhotoImg7 == null) {
        break missingId;
      }

      id = R.id.profile_photo_img_8;
      AutoAttachRecyclingImageView profilePhotoImg8 = rootView.findViewById(id);
      if (profilePhotoImg8 == null) {
        break missingId;
      }

      // Looked up after all nine images, so a missing mask is reported only when every image view
      // was found.
      id = R.id.profile_photo_img_mask_tv;
      TextView profilePhotoImgMaskTv = rootView.findViewById(id);
      if (profilePhotoImgMaskTv == null) {
        break missingId;
      }

      id = R.id.profile_photo_img_tips_layout;
      FrameLayout profilePhotoImgTipsLayout = rootView.findViewById(id);
      if (profilePhotoImgTipsLayout == null) {
        break missingId;
      }

      // There is no ID lookup here because the root is reused, so id still holds
      // profile_photo_img_tips_layout. A root that is not a FrameLayout throws ClassCastException
      // rather than the NullPointerException below.
      FrameLayout profilePhotoLayout = (FrameLayout) rootView;

      // All eleven lookups succeeded, and rootView and profilePhotoLayout are passed as the same
      // object.
      return new ProfileNewAlbumPhotoAdapterSubLayoutBinding((FrameLayout) rootView,
          profilePhotoImg0, profilePhotoImg1, profilePhotoImg2, profilePhotoImg3, profilePhotoImg4,
          profilePhotoImg5, profilePhotoImg6, profilePhotoImg7, profilePhotoImg8,
          profilePhotoImgMaskTv, profilePhotoImgTipsLayout, profilePhotoLayout);
    }
    // Reached only by a break. getResourceName gives the full resource name for id, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
