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
 * View binding for activity_login_reset_pwd.
 */
public final class ActivityLoginResetPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvActivityLoginResetPwdMobile;

  @NonNull
  public final TextView btnActivityLoginResetPwdGetSmsCode;

  @NonNull
  public final TextView tvActivityLoginResetPwdContractCustomer;

  private ActivityLoginResetPwdBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvActivityLoginResetPwdMobile,
      @NonNull TextView btnActivityLoginResetPwdGetSmsCode,
      @NonNull TextView tvActivityLoginResetPwdContractCustomer) {
    this.rootView = rootView;
    this.tvActivityLoginResetPwdMobile = tvActivityLoginResetPwdMobile;
    this.btnActivityLoginResetPwdGetSmsCode = btnActivityLoginResetPwdGetSmsCode;
    this.tvActivityLoginResetPwdContractCustomer = tvActivityLoginResetPwdContractCustomer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_reset_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginResetPwdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_activity_login_reset_pwd_mobile;
      TextView tvActivityLoginResetPwdMobile = rootView.findViewById(id);
      if (tvActivityLoginResetPwdMobile == null) {
        break missingId;
      }

      id = R.id.btn_activity_login_reset_pwd_get_sms_code;
      TextView btnActivityLoginResetPwdGetSmsCode = rootView.findViewById(id);
      if (btnActivityLoginResetPwdGetSmsCode == null) {
        break missingId;
      }

      id = R.id.tv_activity_login_reset_pwd_contract_customer;
      TextView tvActivityLoginResetPwdContractCustomer = rootView.findViewById(id);
      if (tvActivityLoginResetPwdContractCustomer == null) {
        break missingId;
      }

      return new ActivityLoginResetPwdBinding((LinearLayout) rootView, tvActivityLoginResetPwdMobile, btnActivityLoginResetPwdGetSmsCode, tvActivityLoginResetPwdContractCustomer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
