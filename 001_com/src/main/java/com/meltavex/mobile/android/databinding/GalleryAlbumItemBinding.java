/*
 * Binds the gallery_album_item layout: a RelativeLayout root with a divider view and two
 * TextViews, album_name_tv and photo_count_tv. inflate creates the tree and passes it to bind.
 * bind checks the three ids in order and either returns a binding with all three non-null or
 * throws, naming the first one missing.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class GalleryAlbumItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so any view type with id album_list_divider satisfies the lookup.
   */
  @NonNull
  public final View albumListDivider;

  @NonNull
  public final TextView albumNameText;

  @NonNull
  public final TextView photoCountText;

  private GalleryAlbumItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View albumListDivider, @NonNull TextView albumNameText,
      @NonNull TextView photoCountText) {
    this.rootView = rootView;
    this.albumListDivider = albumListDivider;
    this.albumNameText = albumNameText;
    this.photoCountText = photoCountText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; the explicit addView below attaches
    // the root, so the root itself reaches bind.
    View root = inflater.inflate(R.layout.gallery_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryAlbumItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in the order divider, name, count. For example, a layout with the divider
      // and name but no photo_count_tv makes the exception name photo_count_tv.
      id = R.id.album_list_divider;
      View albumListDivider = rootView.findViewById(id);
      if (albumListDivider == null) {
        break missingId;
      }

      id = R.id.album_name_tv;
      TextView albumNameText = rootView.findViewById(id);
      if (albumNameText == null) {
        break missingId;
      }

      id = R.id.photo_count_tv;
      TextView photoCountText = rootView.findViewById(id);
      if (photoCountText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new GalleryAlbumItemBinding((RelativeLayout) rootView, albumListDivider, albumNameText,
          photoCountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
