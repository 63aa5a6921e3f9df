package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for dialog_fragment_un_login.
 */
public final class DialogFragmentUnLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFragmentLiveMainCancle;

  @NonNull
  public final TextView tvFragmentLiveMainUnloginTip;

  @NonNull
  public final TextView tvFragmentLiveMainUnloginWx;

  @NonNull
  public final TextView tvFragmentLiveMainUnloginSms;

  @NonNull
  public final TextView tvFragmentLiveMainUnloginOtherLogin;

  @NonNull
  public final CheckBox cbFragmentLiveMainUnloginAgree;

  private DialogFragmentUnLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFragmentLiveMainCancle,
      @NonNull TextView tvFragmentLiveMainUnloginTip,
      @NonNull TextView tvFragmentLiveMainUnloginWx,
      @NonNull TextView tvFragmentLiveMainUnloginSms,
      @NonNull TextView tvFragmentLiveMainUnloginOtherLogin,
      @NonNull CheckBox cbFragmentLiveMainUnloginAgree) {
    this.rootView = rootView;
    this.ivFragmentLiveMainCancle = ivFragmentLiveMainCancle;
    this.tvFragmentLiveMainUnloginTip = tvFragmentLiveMainUnloginTip;
    this.tvFragmentLiveMainUnloginWx = tvFragmentLiveMainUnloginWx;
    this.tvFragmentLiveMainUnloginSms = tvFragmentLiveMainUnloginSms;
    this.tvFragmentLiveMainUnloginOtherLogin = tvFragmentLiveMainUnloginOtherLogin;
    this.cbFragmentLiveMainUnloginAgree = cbFragmentLiveMainUnloginAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentUnLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentUnLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_un_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentUnLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_fragment_live_main_cancle;
      ImageView ivFragmentLiveMainCancle = rootView.findViewById(id);
      if (ivFragmentLiveMainCancle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_live_main_unlogin_tip;
      TextView tvFragmentLiveMainUnloginTip = rootView.findViewById(id);
      if (tvFragmentLiveMainUnloginTip == null) {
        break missingId;
      }

      id = R.id.tv_fragment_live_main_unlogin_wx;
      TextView tvFragmentLiveMainUnloginWx = rootView.findViewById(id);
      if (tvFragmentLiveMainUnloginWx == null) {
        break missingId;
      }

      id = R.id.tv_fragment_live_main_unlogin_sms;
      TextView tvFragmentLiveMainUnloginSms = rootView.findViewById(id);
      if (tvFragmentLiveMainUnloginSms == null) {
        break missingId;
      }

      id = R.id.tv_fragment_live_main_unlogin_other_login;
      TextView tvFragmentLiveMainUnloginOtherLogin = rootView.findViewById(id);
      if (tvFragmentLiveMainUnloginOtherLogin == null) {
        break missingId;
      }

      id = R.id.cb_fragment_live_main_unlogin_agree;
      CheckBox cbFragmentLiveMainUnloginAgree = rootView.findViewById(id);
      if (cbFragmentLiveMainUnloginAgree == null) {
        break missingId;
      }

      return new DialogFragmentUnLoginBinding((LinearLayout) rootView, ivFragmentLiveMainCancle, tvFragmentLiveMainUnloginTip, tvFragmentLiveMainUnloginWx, tvFragmentLiveMainUnloginSms, tvFragmentLiveMainUnloginOtherLogin, cbFragmentLiveMainUnloginAgree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
