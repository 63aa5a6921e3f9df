package com.meltavex.mobile.android.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;
import java.util.Objects;

/**
 * Binding for item_feed_detail_one_photo: the single photo of a feed detail.
 */
public final class ItemFeedDetailOnePhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  private ItemFeedDetailOnePhotoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedDetailOnePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedDetailOnePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feed_detail_one_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedDetailOnePhotoBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    ImageView imageView = (ImageView) rootView.findViewById(R.id.image_view);
    if (imageView == null) {
      throw new NullPointerException("Missing required view with ID: image_view");
    }
    return new ItemFeedDetailOnePhotoBinding((FrameLayout) rootView, imageView);
  }
}
