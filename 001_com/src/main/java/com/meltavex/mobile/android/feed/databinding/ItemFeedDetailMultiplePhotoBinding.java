package com.meltavex.mobile.android.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.feed.views.MultipleImageView;
import java.util.Objects;

/**
 * Binding for item_feed_detail_multiple_photo: the photo grid of a feed detail.
 */
public final class ItemFeedDetailMultiplePhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MultipleImageView multipleImageView;

  private ItemFeedDetailMultiplePhotoBinding(@NonNull FrameLayout rootView,
      @NonNull MultipleImageView multipleImageView) {
    this.rootView = rootView;
    this.multipleImageView = multipleImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedDetailMultiplePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedDetailMultiplePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feed_detail_multiple_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedDetailMultiplePhotoBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    MultipleImageView multipleImageView = (MultipleImageView) rootView.findViewById(R.id.multiple_image_view);
    if (multipleImageView == null) {
      throw new NullPointerException("Missing required view with ID: multiple_image_view");
    }
    return new ItemFeedDetailMultiplePhotoBinding((FrameLayout) rootView, multipleImageView);
  }
}
