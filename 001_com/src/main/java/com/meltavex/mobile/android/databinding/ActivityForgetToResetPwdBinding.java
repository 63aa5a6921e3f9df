package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for activity_forget_to_reset_pwd.
 */
public final class ActivityForgetToResetPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvForgetToResetPwdMobile;

  @NonNull
  public final EditText etForgetToResetPwdVerifyCode;

  @NonNull
  public final TextView tvForgetToResetPwdGetVerifyCode;

  @NonNull
  public final EditText etForgetToResetPwdNewPwd;

  @NonNull
  public final TextView tvForgetToResetPwdFinish;

  private ActivityForgetToResetPwdBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvForgetToResetPwdMobile,
      @NonNull EditText etForgetToResetPwdVerifyCode,
      @NonNull TextView tvForgetToResetPwdGetVerifyCode,
      @NonNull EditText etForgetToResetPwdNewPwd,
      @NonNull TextView tvForgetToResetPwdFinish) {
    this.rootView = rootView;
    this.tvForgetToResetPwdMobile = tvForgetToResetPwdMobile;
    this.etForgetToResetPwdVerifyCode = etForgetToResetPwdVerifyCode;
    this.tvForgetToResetPwdGetVerifyCode = tvForgetToResetPwdGetVerifyCode;
    this.etForgetToResetPwdNewPwd = etForgetToResetPwdNewPwd;
    this.tvForgetToResetPwdFinish = tvForgetToResetPwdFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetToResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetToResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forget_to_reset_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetToResetPwdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_forget_to_reset_pwd_mobile;
      TextView tvForgetToResetPwdMobile = rootView.findViewById(id);
      if (tvForgetToResetPwdMobile == null) {
        break missingId;
      }

      id = R.id.et_forget_to_reset_pwd_verify_code;
      EditText etForgetToResetPwdVerifyCode = rootView.findViewById(id);
      if (etForgetToResetPwdVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_forget_to_reset_pwd_get_verify_code;
      TextView tvForgetToResetPwdGetVerifyCode = rootView.findViewById(id);
      if (tvForgetToResetPwdGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.et_forget_to_reset_pwd_new_pwd;
      EditText etForgetToResetPwdNewPwd = rootView.findViewById(id);
      if (etForgetToResetPwdNewPwd == null) {
        break missingId;
      }

      id = R.id.tv_forget_to_reset_pwd_finish;
      TextView tvForgetToResetPwdFinish = rootView.findViewById(id);
      if (tvForgetToResetPwdFinish == null) {
        break missingId;
      }

      return new ActivityForgetToResetPwdBinding((LinearLayout) rootView, tvForgetToResetPwdMobile, etForgetToResetPwdVerifyCode, tvForgetToResetPwdGetVerifyCode, etForgetToResetPwdNewPwd, tvForgetToResetPwdFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
