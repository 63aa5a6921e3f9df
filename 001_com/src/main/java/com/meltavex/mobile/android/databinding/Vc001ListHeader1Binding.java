/*
 * Binds the vc_0_0_1_list_header_1 layout: a LinearLayout root with two TextViews, a divider view,
 * a RelativeLayout and an ImageView. Both inflate paths end in bind, which resolves the five ids
 * in order and gives up at the first null lookup, throwing NullPointerException with that id's
 * resource name. The holder's fields are final and set once by the private constructor.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class Vc001ListHeader1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView empty;

  /**
   * Typed as plain View, so any widget class at emptydivider binds without a cast failure.
   */
  @NonNull
  public final View emptydivider;

  @NonNull
  public final RelativeLayout headerlayout;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final ImageView rightIcon;

  private Vc001ListHeader1Binding(@NonNull LinearLayout rootView, @NonNull TextView empty,
      @NonNull View emptydivider, @NonNull RelativeLayout headerlayout,
      @NonNull TextView leftTitle, @NonNull ImageView rightIcon) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptydivider = emptydivider;
    this.headerlayout = headerlayout;
    this.leftTitle = leftTitle;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ListHeader1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001ListHeader1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attachToParent true requires parent to be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.vc_0_0_1_list_header_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ListHeader1Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Search order is empty, emptydivider, headerlayout, left_title, right_icon; a layout
      // missing both headerlayout and right_icon reports only headerlayout.
      id = R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.emptydivider;
      View emptydivider = rootView.findViewById(id);
      if (emptydivider == null) {
        break missingId;
      }

      id = R.id.headerlayout;
      RelativeLayout headerlayout = rootView.findViewById(id);
      if (headerlayout == null) {
        break missingId;
      }

      id = R.id.left_title;
      TextView leftTitle = rootView.findViewById(id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new Vc001ListHeader1Binding((LinearLayout) rootView, empty, emptydivider, headerlayout,
          leftTitle, rightIcon);
    }
    // The error path runs only after a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
