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
 * View binding for activity_change_bind_mobile.
 */
public final class ActivityChangeBindMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChangeBindMobileCurrentMobile;

  @NonNull
  public final EditText etChangeBindMobilePhone;

  @NonNull
  public final EditText etChangeBindMobileVerifyCode;

  @NonNull
  public final TextView tvChangeBindMobileGetVerifyCode;

  @NonNull
  public final Button btChangeBindMobileBottom;

  private ActivityChangeBindMobileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChangeBindMobileCurrentMobile,
      @NonNull EditText etChangeBindMobilePhone,
      @NonNull EditText etChangeBindMobileVerifyCode,
      @NonNull TextView tvChangeBindMobileGetVerifyCode,
      @NonNull Button btChangeBindMobileBottom) {
    this.rootView = rootView;
    this.tvChangeBindMobileCurrentMobile = tvChangeBindMobileCurrentMobile;
    this.etChangeBindMobilePhone = etChangeBindMobilePhone;
    this.etChangeBindMobileVerifyCode = etChangeBindMobileVerifyCode;
    this.tvChangeBindMobileGetVerifyCode = tvChangeBindMobileGetVerifyCode;
    this.btChangeBindMobileBottom = btChangeBindMobileBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeBindMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_bind_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeBindMobileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_change_bind_mobile_current_mobile;
      TextView tvChangeBindMobileCurrentMobile = rootView.findViewById(id);
      if (tvChangeBindMobileCurrentMobile == null) {
        break missingId;
      }

      id = R.id.et_change_bind_mobile_phone;
      EditText etChangeBindMobilePhone = rootView.findViewById(id);
      if (etChangeBindMobilePhone == null) {
        break missingId;
      }

      id = R.id.et_change_bind_mobile_verify_code;
      EditText etChangeBindMobileVerifyCode = rootView.findViewById(id);
      if (etChangeBindMobileVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_change_bind_mobile_get_verify_code;
      TextView tvChangeBindMobileGetVerifyCode = rootView.findViewById(id);
      if (tvChangeBindMobileGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.bt_change_bind_mobile_bottom;
      Button btChangeBindMobileBottom = rootView.findViewById(id);
      if (btChangeBindMobileBottom == null) {
        break missingId;
      }

      return new ActivityChangeBindMobileBinding((LinearLayout) rootView, tvChangeBindMobileCurrentMobile, etChangeBindMobilePhone, etChangeBindMobileVerifyCode, tvChangeBindMobileGetVerifyCode, btChangeBindMobileBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
