/*
 * Holds typed references to the views of the gift_mall_num_item layout: a RelativeLayout root, a
 * divider view and a TextView. Callers either use an inflate overload, which inflates the layout
 * and ends in bind, or pass an already inflated view straight to bind. bind resolves each child by
 * ID and throws a NullPointerException naming the first ID it cannot find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class GiftMallNumItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView tagNum;

  private GiftMallNumItemBinding(@NonNull RelativeLayout rootView, @NonNull View dividerLine,
      @NonNull TextView tagNum) {
    this.root = rootView;
    this.dividerLine = dividerLine;
    this.tagNum = tagNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GiftMallNumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftMallNumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching is a separate step below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.gift_mall_num_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftMallNumItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID tried last, so a break leaves it naming the missing view. For
    // example, if divider_line is present but tagNum is not, the exception names R.id.tagNum.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.tagNum;
      TextView tagNum = (TextView) rootView.findViewById(id);
      if (tagNum == null) {
        break missingId;
      }

      return new GiftMallNumItemBinding((RelativeLayout) rootView, dividerLine, tagNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
