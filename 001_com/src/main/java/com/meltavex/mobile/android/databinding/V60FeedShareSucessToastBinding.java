/*
 * Wraps R.layout.v6_0_feed_share_sucess_toast, whose only bound view is its LinearLayout root.
 * inflate produces the root and bind casts it, with no child lookups and so no missing-view error.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class V60FeedShareSucessToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout feedShareSuccess;

  private V60FeedShareSucessToastBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout feedShareSuccess) {
    this.rootView = rootView;
    this.feedShareSuccess = feedShareSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V60FeedShareSucessToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V60FeedShareSucessToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v6_0_feed_share_sucess_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V60FeedShareSucessToastBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null argument would pass the casts
    // below and yield a binding whose fields are null. Here it throws NullPointerException with
    // the message "rootView" instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // feedShareSuccess and rootView end up as the same object. A root of another type throws
    // ClassCastException at this cast.
    LinearLayout feedShareSuccess = (LinearLayout) rootView;

    return new V60FeedShareSucessToastBinding((LinearLayout) rootView, feedShareSuccess);
  }
}
