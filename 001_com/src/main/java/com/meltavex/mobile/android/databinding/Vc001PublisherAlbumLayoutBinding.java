/*
 * Holds typed references to the views of an album-selection layout whose root is a RelativeLayout:
 * arrow, privacy icon and text, a select-album row with its title and upload-to text, and a select
 * icon. Both inflate overloads load the layout resource and hand the root to bind. bind finds each
 * child in a fixed order and either builds the binding or throws, naming the first view it could
 * not find. After that the fields never change, so holders can keep the binding for the life of
 * the view.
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

public final class Vc001PublisherAlbumLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView albumArrowDown;

  @NonNull
  public final RelativeLayout albumLayout;

  @NonNull
  public final ImageView albumPrivacyIcon;

  @NonNull
  public final TextView albumPrivacyTxt;

  @NonNull
  public final LinearLayout photoPreviewSelectAlbumLayout;

  @NonNull
  public final TextView photoPreviewSelectAlbumTitle;

  @NonNull
  public final TextView photoPreviewSelectAlbumUploadTo;

  @NonNull
  public final ImageView selectAlbumIv;

  /**
   * Private, so bind is the only way in, and every instance has all eight references checked as
   * non-null.
   */
  private Vc001PublisherAlbumLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView albumArrowDown, @NonNull RelativeLayout albumLayout,
      @NonNull ImageView albumPrivacyIcon, @NonNull TextView albumPrivacyTxt,
      @NonNull LinearLayout photoPreviewSelectAlbumLayout,
      @NonNull TextView photoPreviewSelectAlbumTitle,
      @NonNull TextView photoPreviewSelectAlbumUploadTo, @NonNull ImageView selectAlbumIv) {
    this.rootView = rootView;
    this.albumArrowDown = albumArrowDown;
    this.albumLayout = albumLayout;
    this.albumPrivacyIcon = albumPrivacyIcon;
    this.albumPrivacyTxt = albumPrivacyTxt;
    this.photoPreviewSelectAlbumLayout = photoPreviewSelectAlbumLayout;
    this.photoPreviewSelectAlbumTitle = photoPreviewSelectAlbumTitle;
    this.photoPreviewSelectAlbumUploadTo = photoPreviewSelectAlbumUploadTo;
    this.selectAlbumIv = selectAlbumIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001PublisherAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001PublisherAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The root is inflated detached, with the
    // parent used only for layout params, and then added by hand. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.vc_0_0_1_publisher_album_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001PublisherAlbumLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each break missingId skips the return and leaves id holding the absent view's resource. The
    // two lines after the block therefore run only on failure.
    missingId: {
      ImageView albumArrowDown = rootView.findViewById(R.id.album_arrow_down);
      if (albumArrowDown == null) {
        id = R.id.album_arrow_down;
        break missingId;
      }

      // albumLayout is the root itself, so it needs no lookup or null check and always refers to
      // the same object as getRoot(). A root that is not a RelativeLayout throws
      // ClassCastException here, after album_arrow_down was already found.
      RelativeLayout albumLayout = (RelativeLayout) rootView;

      // Lookups run in field order. If both album_privacy_icon and select_album_iv are missing,
      // the exception names album_privacy_icon and never reaches the later check.
      ImageView albumPrivacyIcon = rootView.findViewById(R.id.album_privacy_icon);
      if (albumPrivacyIcon == null) {
        id = R.id.album_privacy_icon;
        break missingId;
      }

      TextView albumPrivacyTxt = rootView.findViewById(R.id.album_privacy_txt);
      if (albumPrivacyTxt == null) {
        id = R.id.album_privacy_txt;
        break missingId;
      }

      LinearLayout photoPreviewSelectAlbumLayout = rootView.findViewById(R.id.photo_preview_select_album_layout);
      if (photoPreviewSelectAlbumLayout == null) {
        id = R.id.photo_preview_select_album_layout;
        break missingId;
      }

      TextView photoPreviewSelectAlbumTitle = rootView.findViewById(R.id.photo_preview_select_album_title);
      if (photoPreviewSelectAlbumTitle == null) {
        id = R.id.photo_preview_select_album_title;
        break missingId;
      }

      TextView photoPreviewSelectAlbumUploadTo = rootView.findViewById(R.id.photo_preview_select_album_upload_to);
      if (photoPreviewSelectAlbumUploadTo == null) {
        id = R.id.photo_preview_select_album_upload_to;
        break missingId;
      }

      ImageView selectAlbumIv = rootView.findViewById(R.id.select_album_iv);
      if (selectAlbumIv == null) {
        id = R.id.select_album_iv;
        break missingId;
      }

      return new Vc001PublisherAlbumLayoutBinding((RelativeLayout) rootView, albumArrowDown,
          albumLayout, albumPrivacyIcon, albumPrivacyTxt, photoPreviewSelectAlbumLayout,
          photoPreviewSelectAlbumTitle, photoPreviewSelectAlbumUploadTo, selectAlbumIv);
    }
    // getResourceName returns the package:type/entry form. A missing album_arrow_down therefore
    // yields a message ending in :id/album_arrow_down.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
