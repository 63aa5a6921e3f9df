package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for include_obvadex_base_empty: the empty state of a list.
 */
public final class IncludeObvadexBaseEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clObvadexBaseEmpty;

  @NonNull
  public final ImageView ivCommonBaseEmptyIcon;

  @NonNull
  public final TextView tvCommonBaseEmptyTip;

  private IncludeObvadexBaseEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clObvadexBaseEmpty, @NonNull ImageView ivCommonBaseEmptyIcon,
      @NonNull TextView tvCommonBaseEmptyTip) {
    this.rootView = rootView;
    this.clObvadexBaseEmpty = clObvadexBaseEmpty;
    this.ivCommonBaseEmptyIcon = ivCommonBaseEmptyIcon;
    this.tvCommonBaseEmptyTip = tvCommonBaseEmptyTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeObvadexBaseEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeObvadexBaseEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_obvadex_base_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeObvadexBaseEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_obvadex_base_empty;
      ConstraintLayout clObvadexBaseEmpty = rootView.findViewById(id);
      if (clObvadexBaseEmpty == null) {
        break missingId;
      }

      id = R.id.iv_common_base_empty_icon;
      ImageView ivCommonBaseEmptyIcon = rootView.findViewById(id);
      if (ivCommonBaseEmptyIcon == null) {
        break missingId;
      }

      id = R.id.tv_common_base_empty_tip;
      TextView tvCommonBaseEmptyTip = rootView.findViewById(id);
      if (tvCommonBaseEmptyTip == null) {
        break missingId;
      }

      return new IncludeObvadexBaseEmptyBinding((FrameLayout) rootView, clObvadexBaseEmpty,
          ivCommonBaseEmptyIcon, tvCommonBaseEmptyTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
