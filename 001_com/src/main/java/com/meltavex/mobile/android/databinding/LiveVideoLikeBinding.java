/*
 * Wraps the live_video_like layout: inflate builds the view tree, and bind gathers the root
 * LinearLayout and the like button ImageView into a binding that cannot change. The layout field
 * and the root are the same LinearLayout object, because bind uses the root view for both.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveVideoLikeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView likeButton;

  private LiveVideoLikeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout liveVideoLikeLayout, @NonNull ImageView videoLiveLikeButton) {
    this.root = rootView;
    this.layout = liveVideoLikeLayout;
    this.likeButton = videoLiveLikeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveVideoLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVideoLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    View root = inflater.inflate(R.layout.live_video_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoLikeBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when the like button exists.
    LinearLayout layout = (LinearLayout) rootView;

    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Only the like button is looked up. If it is missing, id still holds video_live_like_button
    // and the exception below names it.
    missingId: {
      id = R.id.video_live_like_button;
      ImageView likeButton = rootView.findViewById(id);
      if (likeButton == null) {
        break missingId;
      }

      return new LiveVideoLikeBinding((LinearLayout) rootView, layout, likeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
