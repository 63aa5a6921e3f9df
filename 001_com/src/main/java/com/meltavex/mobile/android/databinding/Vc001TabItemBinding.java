/*
 * Binds one tab item: a LinearLayout root with a center marker view, a LottieAnimationView icon, a
 * message bubble made of an ImageView and a TextView, and the tab label. inflate builds the tree
 * and attaches it only on request, and bind looks up all five children once, failing with the
 * first missing id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.meltavex.mobile.android.R;

public final class Vc001TabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget under center_point passes the lookup. Only its absence
   * fails bind.
   */
  @NonNull
  public final View centerPoint;

  /**
   * The view under tab_image must be a LottieAnimationView, not a plain ImageView, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView tabImage;

  @NonNull
  public final ImageView tabMsgBubbleIcon;

  @NonNull
  public final TextView tabMsgBubbleText;

  @NonNull
  public final TextView tabText;

  private Vc001TabItemBinding(@NonNull LinearLayout rootView, @NonNull View centerPoint,
      @NonNull LottieAnimationView tabImage, @NonNull ImageView tabMsgBubbleIcon,
      @NonNull TextView tabMsgBubbleText, @NonNull TextView tabText) {
    this.rootView = rootView;
    this.centerPoint = centerPoint;
    this.tabImage = tabImage;
    this.tabMsgBubbleIcon = tabMsgBubbleIcon;
    this.tabMsgBubbleText = tabMsgBubbleText;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001TabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001TabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here without receiving the view. Attaching happens below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.vc_0_0_1_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001TabItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception names the view that is missing.
    int id;
    missingId: {
      id = R.id.center_point;
      View centerPoint = rootView.findViewById(id);
      if (centerPoint == null) {
        break missingId;
      }

      id = R.id.tab_image;
      LottieAnimationView tabImage = rootView.findViewById(id);
      if (tabImage == null) {
        break missingId;
      }

      id = R.id.tab_msg_bubble_icon;
      ImageView tabMsgBubbleIcon = rootView.findViewById(id);
      if (tabMsgBubbleIcon == null) {
        break missingId;
      }

      id = R.id.tab_msg_bubble_text;
      TextView tabMsgBubbleText = rootView.findViewById(id);
      if (tabMsgBubbleText == null) {
        break missingId;
      }

      id = R.id.tab_text;
      TextView tabText = rootView.findViewById(id);
      if (tabText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A root of any other type throws ClassCastException after
      // all five lookups succeed.
      return new Vc001TabItemBinding((LinearLayout) rootView, centerPoint, tabImage, tabMsgBubbleIcon,
          tabMsgBubbleText, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
