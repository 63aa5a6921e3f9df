package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for dialog_app_update: the update picture, theme, description, the update button
 * and the close icon.
 */
public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivUpdateImage;

  @NonNull
  public final TextView tvUpdateTheme;

  @NonNull
  public final TextView tvUpdateDescription;

  @NonNull
  public final ImageView ivUpdateButton;

  @NonNull
  public final ImageView ivUpdateClose;

  private DialogAppUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivUpdateImage,
      @NonNull TextView tvUpdateTheme,
      @NonNull TextView tvUpdateDescription,
      @NonNull ImageView ivUpdateButton,
      @NonNull ImageView ivUpdateClose) {
    this.rootView = rootView;
    this.ivUpdateImage = ivUpdateImage;
    this.tvUpdateTheme = tvUpdateTheme;
    this.tvUpdateDescription = tvUpdateDescription;
    this.ivUpdateButton = ivUpdateButton;
    this.ivUpdateClose = ivUpdateClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_update_image;
      ImageView ivUpdateImage = rootView.findViewById(id);
      if (ivUpdateImage == null) {
        break missingId;
      }

      id = R.id.tv_update_theme;
      TextView tvUpdateTheme = rootView.findViewById(id);
      if (tvUpdateTheme == null) {
        break missingId;
      }

      id = R.id.tv_update_description;
      TextView tvUpdateDescription = rootView.findViewById(id);
      if (tvUpdateDescription == null) {
        break missingId;
      }

      id = R.id.iv_update_button;
      ImageView ivUpdateButton = rootView.findViewById(id);
      if (ivUpdateButton == null) {
        break missingId;
      }

      id = R.id.iv_update_close;
      ImageView ivUpdateClose = rootView.findViewById(id);
      if (ivUpdateClose == null) {
        break missingId;
      }

      return new DialogAppUpdateBinding((RelativeLayout) rootView, ivUpdateImage, tvUpdateTheme, tvUpdateDescription, ivUpdateButton, ivUpdateClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
