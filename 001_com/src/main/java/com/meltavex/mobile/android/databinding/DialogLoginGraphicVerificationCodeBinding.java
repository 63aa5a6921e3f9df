package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for dialog_login_graphic_verification_code.
 */
public final class DialogLoginGraphicVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDalogLoginGraphicVerfisionCodeDismiss;

  @NonNull
  public final ImageView ivDalogLoginGraphicVerfisionCodeImage;

  @NonNull
  public final TextView tvDalogLoginGraphicVerfisionCodeGet;

  @NonNull
  public final EditText etDalogLoginGraphicVerfisionCodeCommit;

  @NonNull
  public final TextView btnDalogLoginGraphicVerfisionCodeCommit;

  private DialogLoginGraphicVerificationCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDalogLoginGraphicVerfisionCodeDismiss,
      @NonNull ImageView ivDalogLoginGraphicVerfisionCodeImage,
      @NonNull TextView tvDalogLoginGraphicVerfisionCodeGet,
      @NonNull EditText etDalogLoginGraphicVerfisionCodeCommit,
      @NonNull TextView btnDalogLoginGraphicVerfisionCodeCommit) {
    this.rootView = rootView;
    this.ivDalogLoginGraphicVerfisionCodeDismiss = ivDalogLoginGraphicVerfisionCodeDismiss;
    this.ivDalogLoginGraphicVerfisionCodeImage = ivDalogLoginGraphicVerfisionCodeImage;
    this.tvDalogLoginGraphicVerfisionCodeGet = tvDalogLoginGraphicVerfisionCodeGet;
    this.etDalogLoginGraphicVerfisionCodeCommit = etDalogLoginGraphicVerfisionCodeCommit;
    this.btnDalogLoginGraphicVerfisionCodeCommit = btnDalogLoginGraphicVerfisionCodeCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginGraphicVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginGraphicVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_login_graphic_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginGraphicVerificationCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_dalog_login_graphic_verfision_code_dismiss;
      ImageView ivDalogLoginGraphicVerfisionCodeDismiss = rootView.findViewById(id);
      if (ivDalogLoginGraphicVerfisionCodeDismiss == null) {
        break missingId;
      }

      id = R.id.iv_dalog_login_graphic_verfision_code_image;
      ImageView ivDalogLoginGraphicVerfisionCodeImage = rootView.findViewById(id);
      if (ivDalogLoginGraphicVerfisionCodeImage == null) {
        break missingId;
      }

      id = R.id.tv_dalog_login_graphic_verfision_code_get;
      TextView tvDalogLoginGraphicVerfisionCodeGet = rootView.findViewById(id);
      if (tvDalogLoginGraphicVerfisionCodeGet == null) {
        break missingId;
      }

      id = R.id.et_dalog_login_graphic_verfision_code_commit;
      EditText etDalogLoginGraphicVerfisionCodeCommit = rootView.findViewById(id);
      if (etDalogLoginGraphicVerfisionCodeCommit == null) {
        break missingId;
      }

      id = R.id.btn_dalog_login_graphic_verfision_code_commit;
      TextView btnDalogLoginGraphicVerfisionCodeCommit = rootView.findViewById(id);
      if (btnDalogLoginGraphicVerfisionCodeCommit == null) {
        break missingId;
      }

      return new DialogLoginGraphicVerificationCodeBinding((LinearLayout) rootView, ivDalogLoginGraphicVerfisionCodeDismiss, ivDalogLoginGraphicVerfisionCodeImage, tvDalogLoginGraphicVerfisionCodeGet, etDalogLoginGraphicVerfisionCodeCommit, btnDalogLoginGraphicVerfisionCodeCommit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
