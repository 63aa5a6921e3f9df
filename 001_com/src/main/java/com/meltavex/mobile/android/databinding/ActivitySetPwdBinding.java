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
 * View binding for activity_set_pwd.
 */
public final class ActivitySetPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSetPwdNewPwd;

  @NonNull
  public final ImageView ivSetPwdNewPwdDelete;

  @NonNull
  public final EditText etSetPwdConfirmNewPwd;

  @NonNull
  public final ImageView ivSetPwdConfirmNewPwdDelete;

  @NonNull
  public final TextView tvSetPwdFinish;

  private ActivitySetPwdBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSetPwdNewPwd,
      @NonNull ImageView ivSetPwdNewPwdDelete,
      @NonNull EditText etSetPwdConfirmNewPwd,
      @NonNull ImageView ivSetPwdConfirmNewPwdDelete,
      @NonNull TextView tvSetPwdFinish) {
    this.rootView = rootView;
    this.etSetPwdNewPwd = etSetPwdNewPwd;
    this.ivSetPwdNewPwdDelete = ivSetPwdNewPwdDelete;
    this.etSetPwdConfirmNewPwd = etSetPwdConfirmNewPwd;
    this.ivSetPwdConfirmNewPwdDelete = ivSetPwdConfirmNewPwdDelete;
    this.tvSetPwdFinish = tvSetPwdFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPwdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_set_pwd_new_pwd;
      EditText etSetPwdNewPwd = rootView.findViewById(id);
      if (etSetPwdNewPwd == null) {
        break missingId;
      }

      id = R.id.iv_set_pwd_new_pwd_delete;
      ImageView ivSetPwdNewPwdDelete = rootView.findViewById(id);
      if (ivSetPwdNewPwdDelete == null) {
        break missingId;
      }

      id = R.id.et_set_pwd_confirm_new_pwd;
      EditText etSetPwdConfirmNewPwd = rootView.findViewById(id);
      if (etSetPwdConfirmNewPwd == null) {
        break missingId;
      }

      id = R.id.iv_set_pwd_confirm_new_pwd_delete;
      ImageView ivSetPwdConfirmNewPwdDelete = rootView.findViewById(id);
      if (ivSetPwdConfirmNewPwdDelete == null) {
        break missingId;
      }

      id = R.id.tv_set_pwd_finish;
      TextView tvSetPwdFinish = rootView.findViewById(id);
      if (tvSetPwdFinish == null) {
        break missingId;
      }

      return new ActivitySetPwdBinding((LinearLayout) rootView, etSetPwdNewPwd, ivSetPwdNewPwdDelete, etSetPwdConfirmNewPwd, ivSetPwdConfirmNewPwdDelete, tvSetPwdFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
