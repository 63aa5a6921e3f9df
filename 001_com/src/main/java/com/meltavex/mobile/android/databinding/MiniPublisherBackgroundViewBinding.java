/*
 * Wraps the mini_publisher_background_view layout, whose root is a miniPublisherTopView, in a
 * binding that holds only that root and no child views.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.miniPublisher.miniPublisherTopView;

public final class MiniPublisherBackgroundViewBinding implements ViewBinding {
  @NonNull
  private final miniPublisherTopView rootView;

  private MiniPublisherBackgroundViewBinding(@NonNull miniPublisherTopView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public miniPublisherTopView getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniPublisherBackgroundViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniPublisherBackgroundViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params; attachToParent true with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.mini_publisher_background_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no children to find, bind only rejects a null view, throwing NullPointerException with
   * the message "rootView". It then casts the view to miniPublisherTopView, which throws
   * ClassCastException for any other class.
   */
  @NonNull
  public static MiniPublisherBackgroundViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MiniPublisherBackgroundViewBinding((miniPublisherTopView) rootView);
  }
}
