/*
 * Binds the views of the profile_basic_sign_item layout to typed fields so callers reach both text
 * views without repeated lookups. Callers can use either inflate overload, both of which end in
 * bind, or pass an already inflated view straight to bind; the fields are fixed once the holder is
 * built.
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

public final class ProfileBasicSignItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView basicInfoItem;

  @NonNull
  public final TextView basicInfoText;

  private ProfileBasicSignItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView basicInfoItem, @NonNull TextView basicInfoText) {
    this.rootView = rootView;
    this.basicInfoItem = basicInfoItem;
    this.basicInfoText = basicInfoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBasicSignItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBasicSignItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than parent,
    // and bind needs that root for its cast; parent still supplies layout params. When
    // attachToParent is true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.profile_basic_sign_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBasicSignItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // id is set before each lookup, so a break leaves it at the view that failed. For example, if
    // basic_info_item is found but basic_info_text is not, the message names basic_info_text.
    missingId: {
      id = R.id.basic_info_item;
      TextView basicInfoItem = rootView.findViewById(id);
      if (basicInfoItem == null) {
        break missingId;
      }

      id = R.id.basic_info_text;
      TextView basicInfoText = rootView.findViewById(id);
      if (basicInfoText == null) {
        break missingId;
      }

      // The root is cast here, so a layout whose top element is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      return new ProfileBasicSignItemBinding((RelativeLayout) rootView, basicInfoItem,
          basicInfoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
