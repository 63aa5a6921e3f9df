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
 * View binding for activity_bind_mobile.
 */
public final class ActivityBindMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etBindMobilePhone;

  @NonNull
  public final EditText etBindMobileVerifyCode;

  @NonNull
  public final TextView tvBindMobileGetVerifyCode;

  @NonNull
  public final TextView tvBindMobileFinish;

  private ActivityBindMobileBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etBindMobilePhone,
      @NonNull EditText etBindMobileVerifyCode,
      @NonNull TextView tvBindMobileGetVerifyCode,
      @NonNull TextView tvBindMobileFinish) {
    this.rootView = rootView;
    this.etBindMobilePhone = etBindMobilePhone;
    this.etBindMobileVerifyCode = etBindMobileVerifyCode;
    this.tvBindMobileGetVerifyCode = tvBindMobileGetVerifyCode;
    this.tvBindMobileFinish = tvBindMobileFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bind_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindMobileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_bind_mobile_phone;
      EditText etBindMobilePhone = rootView.findViewById(id);
      if (etBindMobilePhone == null) {
        break missingId;
      }

      id = R.id.et_bind_mobile_verify_code;
      EditText etBindMobileVerifyCode = rootView.findViewById(id);
      if (etBindMobileVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_bind_mobile_get_verify_code;
      TextView tvBindMobileGetVerifyCode = rootView.findViewById(id);
      if (tvBindMobileGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_bind_mobile_finish;
      TextView tvBindMobileFinish = rootView.findViewById(id);
      if (tvBindMobileFinish == null) {
        break missingId;
      }

      return new ActivityBindMobileBinding((LinearLayout) rootView, etBindMobilePhone, etBindMobileVerifyCode, tvBindMobileGetVerifyCode, tvBindMobileFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
