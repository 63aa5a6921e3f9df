package com.meltavex.mobile.android.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.feed.views.MultipleImageView;

/**
 * Binding for item_feed_multiple_layout: the multi-image grid of a feed card.
 */
public final class ItemFeedMultipleLayoutBinding implements ViewBinding {
  @NonNull
  private final MultipleImageView rootView;

  private ItemFeedMultipleLayoutBinding(@NonNull MultipleImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MultipleImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedMultipleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedMultipleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feed_multiple_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedMultipleLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemFeedMultipleLayoutBinding((MultipleImageView) rootView);
  }
}
