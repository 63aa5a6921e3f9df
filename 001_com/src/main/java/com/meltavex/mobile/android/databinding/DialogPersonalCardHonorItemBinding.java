/*
 * Binds one honor item layout, a RelativeLayout root holding an honor_icon image. bind reuses the
 * root itself as honorBg, so it looks up only one ID and throws a NullPointerException naming
 * honor_icon if that view is missing. Both inflate overloads end in bind.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class DialogPersonalCardHonorItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object that getRoot returns, so changing honorBg's background or size
   * changes the item's root.
   */
  @NonNull
  public final RelativeLayout honorBg;

  @NonNull
  public final ImageView honorIcon;

  private DialogPersonalCardHonorItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout honorBg, @NonNull ImageView honorIcon) {
    this.rootView = rootView;
    this.honorBg = honorBg;
    this.honorIcon = honorIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPersonalCardHonorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPersonalCardHonorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_personal_card_honor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPersonalCardHonorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself serves as the honor background
      RelativeLayout honorBg = (RelativeLayout) rootView;

      // The cast above already throws ClassCastException for a root that is not a RelativeLayout,
      // before this lookup runs. The missing-ID message therefore only arises for a RelativeLayout
      // root.
      id = R.id.honor_icon;
      ImageView honorIcon = (ImageView) rootView.findViewById(id);
      if (honorIcon == null) {
        break missingId;
      }

      return new DialogPersonalCardHonorItemBinding((RelativeLayout) rootView, honorBg, honorIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
