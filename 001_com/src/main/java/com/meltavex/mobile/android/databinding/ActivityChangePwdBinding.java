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
 * View binding for activity_change_pwd.
 */
public final class ActivityChangePwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etChangePwdOldPwd;

  @NonNull
  public final ImageView ivChangePwdOldPwdDelete;

  @NonNull
  public final EditText etChangePwdNewPwd;

  @NonNull
  public final ImageView ivChangePwdNewPwdDelete;

  @NonNull
  public final EditText etChangePwdNewPwdConfirm;

  @NonNull
  public final ImageView ivChangePwdNewPwdConfirmDelete;

  @NonNull
  public final TextView tvChangePwdForgetPwd;

  @NonNull
  public final TextView tvChangePwdFinish;

  private ActivityChangePwdBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etChangePwdOldPwd,
      @NonNull ImageView ivChangePwdOldPwdDelete,
      @NonNull EditText etChangePwdNewPwd,
      @NonNull ImageView ivChangePwdNewPwdDelete,
      @NonNull EditText etChangePwdNewPwdConfirm,
      @NonNull ImageView ivChangePwdNewPwdConfirmDelete,
      @NonNull TextView tvChangePwdForgetPwd,
      @NonNull TextView tvChangePwdFinish) {
    this.rootView = rootView;
    this.etChangePwdOldPwd = etChangePwdOldPwd;
    this.ivChangePwdOldPwdDelete = ivChangePwdOldPwdDelete;
    this.etChangePwdNewPwd = etChangePwdNewPwd;
    this.ivChangePwdNewPwdDelete = ivChangePwdNewPwdDelete;
    this.etChangePwdNewPwdConfirm = etChangePwdNewPwdConfirm;
    this.ivChangePwdNewPwdConfirmDelete = ivChangePwdNewPwdConfirmDelete;
    this.tvChangePwdForgetPwd = tvChangePwdForgetPwd;
    this.tvChangePwdFinish = tvChangePwdFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePwdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_change_pwd_old_pwd;
      EditText etChangePwdOldPwd = rootView.findViewById(id);
      if (etChangePwdOldPwd == null) {
        break missingId;
      }

      id = R.id.iv_change_pwd_old_pwd_delete;
      ImageView ivChangePwdOldPwdDelete = rootView.findViewById(id);
      if (ivChangePwdOldPwdDelete == null) {
        break missingId;
      }

      id = R.id.et_change_pwd_new_pwd;
      EditText etChangePwdNewPwd = rootView.findViewById(id);
      if (etChangePwdNewPwd == null) {
        break missingId;
      }

      id = R.id.iv_change_pwd_new_pwd_delete;
      ImageView ivChangePwdNewPwdDelete = rootView.findViewById(id);
      if (ivChangePwdNewPwdDelete == null) {
        break missingId;
      }

      id = R.id.et_change_pwd_new_pwd_confirm;
      EditText etChangePwdNewPwdConfirm = rootView.findViewById(id);
      if (etChangePwdNewPwdConfirm == null) {
        break missingId;
      }

      id = R.id.iv_change_pwd_new_pwd_confirm_delete;
      ImageView ivChangePwdNewPwdConfirmDelete = rootView.findViewById(id);
      if (ivChangePwdNewPwdConfirmDelete == null) {
        break missingId;
      }

      id = R.id.tv_change_pwd_forget_pwd;
      TextView tvChangePwdForgetPwd = rootView.findViewById(id);
      if (tvChangePwdForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_change_pwd_finish;
      TextView tvChangePwdFinish = rootView.findViewById(id);
      if (tvChangePwdFinish == null) {
        break missingId;
      }

      return new ActivityChangePwdBinding((LinearLayout) rootView, etChangePwdOldPwd, ivChangePwdOldPwdDelete, etChangePwdNewPwd, ivChangePwdNewPwdDelete, etChangePwdNewPwdConfirm, ivChangePwdNewPwdConfirmDelete, tvChangePwdForgetPwd, tvChangePwdFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
