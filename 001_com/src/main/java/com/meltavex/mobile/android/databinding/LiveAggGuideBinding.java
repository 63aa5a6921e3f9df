/*
 * Binds the live_agg_guide layout: a FrameLayout root with two RelativeLayout guide views and two
 * ImageViews, suffixed One and Two. inflate creates the tree detached, adds it to parent only on
 * request and passes it to bind. bind searches the whole subtree for the four ids in order and
 * stops at the first missing one with a NullPointerException naming it.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * The constructor is private, so instances come only from bind and all four view fields are
 * non-null in any instance.
 */
public final class LiveAggGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout guideViewOne;

  @NonNull
  public final RelativeLayout guideViewTwo;

  @NonNull
  public final ImageView imgOne;

  @NonNull
  public final ImageView imgTwo;

  private LiveAggGuideBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout guideViewOne, @NonNull RelativeLayout guideViewTwo,
      @NonNull ImageView imgOne, @NonNull ImageView imgTwo) {
    this.rootView = rootView;
    this.guideViewOne = guideViewOne;
    this.guideViewTwo = guideViewTwo;
    this.imgOne = imgOne;
    this.imgTwo = imgTwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveAggGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveAggGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_agg_guide, parent, false);
    // attachToParent true with a null parent fails at addView; the overload without a parent
    // passes false and so never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveAggGuideBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      // Order matters only for the error: if guide_view_two and img_one are both absent, the break
      // happens at guide_view_two, and that is the name reported.
      id = R.id.guide_view_one;
      RelativeLayout guideViewOne = rootView.findViewById(id);
      if (guideViewOne == null) {
        break missingId;
      }

      id = R.id.guide_view_two;
      RelativeLayout guideViewTwo = rootView.findViewById(id);
      if (guideViewTwo == null) {
        break missingId;
      }

      id = R.id.img_one;
      ImageView imgOne = rootView.findViewById(id);
      if (imgOne == null) {
        break missingId;
      }

      id = R.id.img_two;
      ImageView imgTwo = rootView.findViewById(id);
      if (imgTwo == null) {
        break missingId;
      }

      return new LiveAggGuideBinding((FrameLayout) rootView, guideViewOne, guideViewTwo, imgOne,
          imgTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
