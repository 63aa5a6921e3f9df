/*
 * Gives typed access to the banner item layout, whose `RelativeLayout` root holds one required
 * image under `gallery_image`. `inflate` builds the tree and hands it to `bind`, which returns a
 * binding or throws a `NullPointerException` naming the id when the image is absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class SkinBannerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoAttachRecyclingImageView galleryImage;

  private SkinBannerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoAttachRecyclingImageView galleryImage) {
    this.rootView = rootView;
    this.galleryImage = galleryImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkinBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a non-null parent only supplies layout params, and passing
    // `attachToParent` true with a null parent fails in `addView`.
    View root = inflater.inflate(R.layout.skin_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinBannerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gallery_image;
      AutoAttachRecyclingImageView galleryImage = rootView.findViewById(R.id.gallery_image);
      if (galleryImage == null) {
        break missingId;
      }

      // The cast throws `ClassCastException` if the layout's root is not a `RelativeLayout`; the
      // image lookup has already succeeded by then.
      return new SkinBannerItemBinding((RelativeLayout) rootView, galleryImage);
    }
    // Turns the numeric id into its full resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
