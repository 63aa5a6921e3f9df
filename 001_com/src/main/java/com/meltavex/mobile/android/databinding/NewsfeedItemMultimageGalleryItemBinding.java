/*
 * Wraps the newsfeed_item_multimage_gallery_item layout, whose root is itself the only bound view.
 * inflate builds the view and passes it to bind, which casts the root and stores it twice, once as
 * the root and once as galleryItemImg.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.IconImageView;

public final class NewsfeedItemMultimageGalleryItemBinding implements ViewBinding {
  @NonNull
  private final IconImageView rootView;

  @NonNull
  public final IconImageView galleryItemImg;

  private NewsfeedItemMultimageGalleryItemBinding(@NonNull IconImageView rootView,
      @NonNull IconImageView galleryItemImg) {
    this.rootView = rootView;
    this.galleryItemImg = galleryItemImg;
  }

  @Override
  @NonNull
  public IconImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemMultimageGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemMultimageGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_item_multimage_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemMultimageGalleryItemBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message "rootView", before the cast can
    // run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup takes place, so a root that is not an IconImageView throws a ClassCastException
    // here; rootView and galleryItemImg end up as the same object.
    IconImageView view = (IconImageView) rootView;

    return new NewsfeedItemMultimageGalleryItemBinding((IconImageView) rootView, view);
  }
}
