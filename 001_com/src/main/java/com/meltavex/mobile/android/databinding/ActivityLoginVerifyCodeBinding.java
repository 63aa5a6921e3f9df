package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for activity_login_verify_code.
 */
public final class ActivityLoginVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDebugConfig;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView ivClearPhoneNumber;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final ImageView ivClearVerifyCode;

  @NonNull
  public final TextView tvGetVerifyCode;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPwdLogin;

  @NonNull
  public final TextView tvVisitor;

  @NonNull
  public final IncludeLoginThirdBottomBinding includeLoginBottom;

  private ActivityLoginVerifyCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDebugConfig,
      @NonNull EditText etPhoneNumber,
      @NonNull ImageView ivClearPhoneNumber,
      @NonNull EditText etVerifyCode,
      @NonNull ImageView ivClearVerifyCode,
      @NonNull TextView tvGetVerifyCode,
      @NonNull CheckBox cbAgreement,
      @NonNull TextView tvAgreement,
      @NonNull TextView tvLogin,
      @NonNull TextView tvPwdLogin,
      @NonNull TextView tvVisitor,
      @NonNull IncludeLoginThirdBottomBinding includeLoginBottom) {
    this.rootView = rootView;
    this.tvDebugConfig = tvDebugConfig;
    this.etPhoneNumber = etPhoneNumber;
    this.ivClearPhoneNumber = ivClearPhoneNumber;
    this.etVerifyCode = etVerifyCode;
    this.ivClearVerifyCode = ivClearVerifyCode;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.cbAgreement = cbAgreement;
    this.tvAgreement = tvAgreement;
    this.tvLogin = tvLogin;
    this.tvPwdLogin = tvPwdLogin;
    this.tvVisitor = tvVisitor;
    this.includeLoginBottom = includeLoginBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginVerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_login_verify_code_09;
      TextView tvDebugConfig = rootView.findViewById(id);
      if (tvDebugConfig == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_login_verify_code_01;
      ImageView ivClearPhoneNumber = rootView.findViewById(id);
      if (ivClearPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_login_verify_code_02;
      ImageView ivClearVerifyCode = rootView.findViewById(id);
      if (ivClearVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_login_verify_code_08;
      TextView tvGetVerifyCode = rootView.findViewById(id);
      if (tvGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = rootView.findViewById(id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_login_verify_code_04;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_verify_code_05;
      TextView tvPwdLogin = rootView.findViewById(id);
      if (tvPwdLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_verify_code_07;
      TextView tvVisitor = rootView.findViewById(id);
      if (tvVisitor == null) {
        break missingId;
      }

      id = R.id.include_login_bottom;
      View includeLoginBottomView = rootView.findViewById(id);
      if (includeLoginBottomView == null) {
        break missingId;
      }
      IncludeLoginThirdBottomBinding includeLoginBottom = IncludeLoginThirdBottomBinding.bind(includeLoginBottomView);

      return new ActivityLoginVerifyCodeBinding((LinearLayout) rootView, tvDebugConfig, etPhoneNumber, ivClearPhoneNumber, etVerifyCode, ivClearVerifyCode, tvGetVerifyCode, cbAgreement, tvAgreement, tvLogin, tvPwdLogin, tvVisitor, includeLoginBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
