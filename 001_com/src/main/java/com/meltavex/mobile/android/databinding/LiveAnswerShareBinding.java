/*
 * Gives typed access to the live_answer_share layout. Its FrameLayout root is exposed both as root
 * and as shareDialog, and it contains a close ImageView and a nested shareLayout frame. inflate
 * builds the tree and delegates to bind. bind verifies share_close, then share_layout, before
 * constructing the holder.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveAnswerShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Same instance as root, not a separate child.
   */
  @NonNull
  public final FrameLayout shareDialog;

  @NonNull
  public final ImageView shareClose;

  /**
   * Only this container is bound here. This class exposes no fields for any views inside it.
   */
  @NonNull
  public final FrameLayout shareLayout;

  private LiveAnswerShareBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout liveShareShareDialog, @NonNull ImageView shareClose,
      @NonNull FrameLayout shareLayout) {
    this.root = rootView;
    this.shareDialog = liveShareShareDialog;
    this.shareClose = shareClose;
    this.shareLayout = shareLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveAnswerShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveAnswerShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by hand below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.live_answer_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveAnswerShareBinding bind(@NonNull View rootView) {
    // Casting first means a root that is not a FrameLayout fails with ClassCastException before
    // the id checks run.
    FrameLayout shareDialog = (FrameLayout) rootView;

    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.share_close;
      ImageView shareClose = rootView.findViewById(id);
      if (shareClose == null) {
        break missingId;
      }

      id = R.id.share_layout;
      FrameLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      return new LiveAnswerShareBinding((FrameLayout) rootView, shareDialog, shareClose,
          shareLayout);
    }
    // Example: if share_close is present but share_layout is absent, id is R.id.share_layout here,
    // and the message names share_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
