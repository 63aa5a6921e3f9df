package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for item_system_authority_manager.
 */
public final class ItemSystemAuthorityManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPowerName;

  private ItemSystemAuthorityManagerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPowerName) {
    this.rootView = rootView;
    this.tvPowerName = tvPowerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSystemAuthorityManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSystemAuthorityManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_system_authority_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSystemAuthorityManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_power_name;
      TextView tvPowerName = rootView.findViewById(id);
      if (tvPowerName == null) {
        break missingId;
      }

      return new ItemSystemAuthorityManagerBinding((LinearLayout) rootView, tvPowerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
