package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for dialog_main_activity.
 */
public final class DialogMainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMainActivityImage;

  @NonNull
  public final ImageView ivMainActivityClose;

  private DialogMainActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMainActivityImage,
      @NonNull ImageView ivMainActivityClose) {
    this.rootView = rootView;
    this.ivMainActivityImage = ivMainActivityImage;
    this.ivMainActivityClose = ivMainActivityClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_main_activity_image;
      ImageView ivMainActivityImage = rootView.findViewById(id);
      if (ivMainActivityImage == null) {
        break missingId;
      }

      id = R.id.iv_main_activity_close;
      ImageView ivMainActivityClose = rootView.findViewById(id);
      if (ivMainActivityClose == null) {
        break missingId;
      }

      return new DialogMainActivityBinding((LinearLayout) rootView, ivMainActivityImage, ivMainActivityClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
