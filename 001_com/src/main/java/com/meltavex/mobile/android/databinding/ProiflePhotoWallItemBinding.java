/*
 * Binds the photo-wall item layout, a FrameLayout root with a single rounded image view, to typed
 * fields. inflate creates the tree, attaches it when asked, and calls bind. bind finds the image
 * by id or throws with its resource name.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class ProiflePhotoWallItemBinding implements ViewBinding {
  /**
   * Private and handed out by getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView profilePhotoWallItem;

  private ProiflePhotoWallItemBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView profilePhotoWallItem) {
    this.rootView = rootView;
    this.profilePhotoWallItem = profilePhotoWallItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProiflePhotoWallItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProiflePhotoWallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the item's own root; parent is used for layout params and,
    // only when attachToParent is true, for addView.
    View root = inflater.inflate(R.layout.proifle_photo_wall_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProiflePhotoWallItemBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // With a single lookup, the only possible break is for profile_photo_wall_item, so that is the
    // only name the exception can report.
    missingId: {
      id = R.id.profile_photo_wall_item;
      RoundedImageView profilePhotoWallItem = rootView.findViewById(id);
      if (profilePhotoWallItem == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and runs only after the image was found.
      return new ProiflePhotoWallItemBinding((FrameLayout) rootView, profilePhotoWallItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
