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
 * View binding for include_login_bottom.
 */
public final class IncludeLoginBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbIncludeLoginBottom;

  @NonNull
  public final TextView tvIncludeLoginBottomAgreement;

  @NonNull
  public final TextView tvIncludeLoginBottomCheck;

  @NonNull
  public final ImageView ivIncludeLoginBottom01;

  @NonNull
  public final ImageView ivIncludeLoginBottom02;

  @NonNull
  public final ImageView ivIncludeLoginBottom03;

  @NonNull
  public final TextView tvIncludeLoginBottom01;

  @NonNull
  public final TextView tvIncludeLoginBottom02;

  private IncludeLoginBottomBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbIncludeLoginBottom,
      @NonNull TextView tvIncludeLoginBottomAgreement,
      @NonNull TextView tvIncludeLoginBottomCheck,
      @NonNull ImageView ivIncludeLoginBottom01,
      @NonNull ImageView ivIncludeLoginBottom02,
      @NonNull ImageView ivIncludeLoginBottom03,
      @NonNull TextView tvIncludeLoginBottom01,
      @NonNull TextView tvIncludeLoginBottom02) {
    this.rootView = rootView;
    this.cbIncludeLoginBottom = cbIncludeLoginBottom;
    this.tvIncludeLoginBottomAgreement = tvIncludeLoginBottomAgreement;
    this.tvIncludeLoginBottomCheck = tvIncludeLoginBottomCheck;
    this.ivIncludeLoginBottom01 = ivIncludeLoginBottom01;
    this.ivIncludeLoginBottom02 = ivIncludeLoginBottom02;
    this.ivIncludeLoginBottom03 = ivIncludeLoginBottom03;
    this.tvIncludeLoginBottom01 = tvIncludeLoginBottom01;
    this.tvIncludeLoginBottom02 = tvIncludeLoginBottom02;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoginBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLoginBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_login_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLoginBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_include_login_bottom;
      CheckBox cbIncludeLoginBottom = rootView.findViewById(id);
      if (cbIncludeLoginBottom == null) {
        break missingId;
      }

      id = R.id.tv_include_login_bottom_agreement;
      TextView tvIncludeLoginBottomAgreement = rootView.findViewById(id);
      if (tvIncludeLoginBottomAgreement == null) {
        break missingId;
      }

      id = R.id.tv_include_login_bottom_check;
      TextView tvIncludeLoginBottomCheck = rootView.findViewById(id);
      if (tvIncludeLoginBottomCheck == null) {
        break missingId;
      }

      id = R.id.iv_include_login_bottom_01;
      ImageView ivIncludeLoginBottom01 = rootView.findViewById(id);
      if (ivIncludeLoginBottom01 == null) {
        break missingId;
      }

      id = R.id.iv_include_login_bottom_02;
      ImageView ivIncludeLoginBottom02 = rootView.findViewById(id);
      if (ivIncludeLoginBottom02 == null) {
        break missingId;
      }

      id = R.id.iv_include_login_bottom_03;
      ImageView ivIncludeLoginBottom03 = rootView.findViewById(id);
      if (ivIncludeLoginBottom03 == null) {
        break missingId;
      }

      id = R.id.tv_include_login_bottom_01;
      TextView tvIncludeLoginBottom01 = rootView.findViewById(id);
      if (tvIncludeLoginBottom01 == null) {
        break missingId;
      }

      id = R.id.tv_include_login_bottom_02;
      TextView tvIncludeLoginBottom02 = rootView.findViewById(id);
      if (tvIncludeLoginBottom02 == null) {
        break missingId;
      }

      return new IncludeLoginBottomBinding((LinearLayout) rootView, cbIncludeLoginBottom, tvIncludeLoginBottomAgreement, tvIncludeLoginBottomCheck, ivIncludeLoginBottom01, ivIncludeLoginBottom02, ivIncludeLoginBottom03, tvIncludeLoginBottom01, tvIncludeLoginBottom02);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
