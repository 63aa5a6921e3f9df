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

import com.meltavex.mobile.android.R;

/**
 * View binding for item_my_guardian_anchor_list.
 */
public final class ItemMyGuardianAnchorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGuardianAnchorHead;

  @NonNull
  public final TextView tvGuardianAnchorName;

  @NonNull
  public final TextView tvGuardianAnchorLevel;

  private ItemMyGuardianAnchorListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGuardianAnchorHead, @NonNull TextView tvGuardianAnchorName, @NonNull TextView tvGuardianAnchorLevel) {
    this.rootView = rootView;
    this.ivGuardianAnchorHead = ivGuardianAnchorHead;
    this.tvGuardianAnchorName = tvGuardianAnchorName;
    this.tvGuardianAnchorLevel = tvGuardianAnchorLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyGuardianAnchorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyGuardianAnchorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_guardian_anchor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyGuardianAnchorListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_guardian_anchor_head;
      ImageView ivGuardianAnchorHead = rootView.findViewById(id);
      if (ivGuardianAnchorHead == null) {
        break missingId;
      }

      id = R.id.tv_guardian_anchor_name;
      TextView tvGuardianAnchorName = rootView.findViewById(id);
      if (tvGuardianAnchorName == null) {
        break missingId;
      }

      id = R.id.tv_guardian_anchor_level;
      TextView tvGuardianAnchorLevel = rootView.findViewById(id);
      if (tvGuardianAnchorLevel == null) {
        break missingId;
      }

      return new ItemMyGuardianAnchorListBinding((LinearLayout) rootView, ivGuardianAnchorHead, tvGuardianAnchorName, tvGuardianAnchorLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
