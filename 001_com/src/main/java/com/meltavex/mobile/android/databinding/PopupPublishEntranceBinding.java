/*
 * Wraps the layout R.layout.popup_publish_entrance and exposes its FrameLayout root, three
 * LinearLayouts and a LottieAnimationView as final fields. Either inflate overload produces the
 * tree and passes it to bind. bind resolves the four ids in order and builds an instance only when
 * all are present; otherwise it throws a NullPointerException naming the first absent id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.meltavex.mobile.android.R;

public final class PopupPublishEntranceBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind obtains it by casting the given view, so that view must be a
   * FrameLayout or a ClassCastException is thrown.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout publishContentLayout;

  @NonNull
  public final LinearLayout publishLiveLayout;

  /**
   * Holds the view with id R.id.publish_lottieanimationview. The field's casing differs from that
   * of the id and the constructor parameter.
   */
  @NonNull
  public final LottieAnimationView publishLottieAnimationView;

  @NonNull
  public final LinearLayout publishVideoLayout;

  private PopupPublishEntranceBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout publishContentLayout, @NonNull LinearLayout publishLiveLayout,
      @NonNull LottieAnimationView publishLottieanimationview,
      @NonNull LinearLayout publishVideoLayout) {
    this.rootView = rootView;
    this.publishContentLayout = publishContentLayout;
    this.publishLiveLayout = publishLiveLayout;
    this.publishLottieAnimationView = publishLottieanimationview;
    this.publishVideoLayout = publishVideoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPublishEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPublishEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but not attached. It is added below
    // only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_publish_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPublishEntranceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is stored before each lookup so that a break leaves it at the first missing view. For
      // example, with the content layout found and publish_live_layout missing, the message names
      // R.id.publish_live_layout.
      id = R.id.publish_content_layout;
      LinearLayout publishContentLayout = (LinearLayout) rootView.findViewById(id);
      if (publishContentLayout == null) {
        break missingId;
      }

      id = R.id.publish_live_layout;
      LinearLayout publishLiveLayout = (LinearLayout) rootView.findViewById(id);
      if (publishLiveLayout == null) {
        break missingId;
      }

      id = R.id.publish_lottieanimationview;
      // A view of another type under this id throws ClassCastException instead of taking the
      // missing-id path.
      LottieAnimationView publishLottieanimationview = (LottieAnimationView) rootView.findViewById(id);
      if (publishLottieanimationview == null) {
        break missingId;
      }

      id = R.id.publish_video_layout;
      LinearLayout publishVideoLayout = (LinearLayout) rootView.findViewById(id);
      if (publishVideoLayout == null) {
        break missingId;
      }

      return new PopupPublishEntranceBinding((FrameLayout) rootView, publishContentLayout,
          publishLiveLayout, publishLottieanimationview, publishVideoLayout);
    }
    // Converts the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
