package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for activity_account_logout_verify.
 */
public final class ActivityAccountLogoutVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAccountLogoutVerifyMobile;

  @NonNull
  public final EditText etAccountLogoutVerifyMobileCode;

  @NonNull
  public final TextView tvAccountLogoutVerifyMobileGetVerifyCode;

  @NonNull
  public final Button btAccountLogoutVerifyMobileBottom;

  private ActivityAccountLogoutVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAccountLogoutVerifyMobile,
      @NonNull EditText etAccountLogoutVerifyMobileCode,
      @NonNull TextView tvAccountLogoutVerifyMobileGetVerifyCode,
      @NonNull Button btAccountLogoutVerifyMobileBottom) {
    this.rootView = rootView;
    this.tvAccountLogoutVerifyMobile = tvAccountLogoutVerifyMobile;
    this.etAccountLogoutVerifyMobileCode = etAccountLogoutVerifyMobileCode;
    this.tvAccountLogoutVerifyMobileGetVerifyCode = tvAccountLogoutVerifyMobileGetVerifyCode;
    this.btAccountLogoutVerifyMobileBottom = btAccountLogoutVerifyMobileBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountLogoutVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountLogoutVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_logout_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountLogoutVerifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_account_logout_verify_mobile;
      TextView tvAccountLogoutVerifyMobile = rootView.findViewById(id);
      if (tvAccountLogoutVerifyMobile == null) {
        break missingId;
      }

      id = R.id.et_account_logout_verify_mobile_code;
      EditText etAccountLogoutVerifyMobileCode = rootView.findViewById(id);
      if (etAccountLogoutVerifyMobileCode == null) {
        break missingId;
      }

      id = R.id.tv_account_logout_verify_mobile_get_verify_code;
      TextView tvAccountLogoutVerifyMobileGetVerifyCode = rootView.findViewById(id);
      if (tvAccountLogoutVerifyMobileGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.bt_account_logout_verify_mobile_bottom;
      Button btAccountLogoutVerifyMobileBottom = rootView.findViewById(id);
      if (btAccountLogoutVerifyMobileBottom == null) {
        break missingId;
      }

      return new ActivityAccountLogoutVerifyBinding((LinearLayout) rootView, tvAccountLogoutVerifyMobile, etAccountLogoutVerifyMobileCode, tvAccountLogoutVerifyMobileGetVerifyCode, btAccountLogoutVerifyMobileBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
