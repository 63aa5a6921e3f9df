/*
 * Keeps typed references to the two TextViews of the profile_basic_item layout, whose root is a
 * RelativeLayout. inflate builds the layout, and bind finds basic_info_item and basic_info_text,
 * throwing a NullPointerException that names whichever is missing first.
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

public final class ProfileBasicItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView basicInfoItem;

  @NonNull
  public final TextView basicInfoText;

  private ProfileBasicItemBinding(@NonNull RelativeLayout rootView,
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
  public static ProfileBasicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBasicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the root, not the parent, comes back. It is added
    // afterwards when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_basic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBasicItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed lookup breaks from here to the throw. If both views are missing, id names
    // basic_info_item, since that one is checked first.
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

      // The root is only cast, so a root that is not a RelativeLayout throws ClassCastException
      // here, after both lookups have succeeded.
      return new ProfileBasicItemBinding((RelativeLayout) rootView, basicInfoItem, basicInfoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
