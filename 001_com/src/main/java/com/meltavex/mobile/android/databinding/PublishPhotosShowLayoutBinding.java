/*
 * Binds the publish_photos_show_layout layout, a RelativeLayout root containing a
 * NoScrollGridView. bind looks up the grid by ID and also exposes the root under a second field,
 * so only one lookup can fail and report a missing ID.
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
import com.meltavex.mobile.android.publisher.NoScrollGridView;

public final class PublishPhotosShowLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NoScrollGridView publishPhotosShowGirdview;

  /**
   * bind fills this by casting the root, not by a lookup, so it is the same object as rootView and
   * getRoot().
   */
  @NonNull
  public final RelativeLayout publishPhotosShowRelativeLayout;

  private PublishPhotosShowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull NoScrollGridView publishPhotosShowGirdview,
      @NonNull RelativeLayout publishPhotosShowRelativeLayout) {
    this.rootView = rootView;
    this.publishPhotosShowGirdview = publishPhotosShowGirdview;
    this.publishPhotosShowRelativeLayout = publishPhotosShowRelativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishPhotosShowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishPhotosShowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only attachToParent decides whether the root is added to parent; when it is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.publish_photos_show_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishPhotosShowLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.publish_photos_show_girdview;
      NoScrollGridView publishPhotosShowGirdview = rootView.findViewById(id);
      if (publishPhotosShowGirdview == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is used, so a root that is not a
      // RelativeLayout makes this cast throw ClassCastException before the constructor is reached.
      RelativeLayout publishPhotosShowRelativeLayout = (RelativeLayout) rootView;

      return new PublishPhotosShowLayoutBinding((RelativeLayout) rootView, publishPhotosShowGirdview,
          publishPhotosShowRelativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
